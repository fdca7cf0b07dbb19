/*
 * Decodes the per-cycle player synchronization packet and keeps the static bookkeeping it needs
 * between cycles. The bookkeeping is indexed by slot: a list of slots with a Player object, a list
 * of slots without one, two-bit skip flags, cached update buffers, movement codes and change
 * records. The decodeSyncFlags methods walk both lists in four bit-level passes, sending each
 * active slot either to a movement decoder or to an external-entity decoder. The lists are then
 * rebuilt from client.players and the flags are shifted for the next cycle. The decodeMovement
 * methods queue slots into pendingRemovalIndices, and readPlayerUpdates later reads one mask per
 * queued slot. readPlayerUpdateMasks parses the mask blocks in a fixed order. addLocalPlayer seeds
 * every list and record from a full position dump, and the resetSyncArrays methods clear the
 * per-slot caches.
 */
package com.allabex;

public class SyncManager {

	/**
	 * Same value as the low bit of syncFlags that each decode pass tests to decide which of its
	 * two passes over a list visits a slot.
	 */
	static final int FLAG_SKIPPED_LAST_CYCLE = 1;

	/**
	 * Same value as the bit each decode pass ORs into syncFlags for a skipped slot. The right
	 * shift at the end of decoding moves it down into the low bit for the next cycle.
	 */
	static final int FLAG_SKIPPED_THIS_CYCLE = 2;

	/**
	 * Kept in a stored form: every read multiplies it by 2042671123, and each append adds
	 * 1383504411 to it and writes at the product minus one.
	 */
	public static int localPlayerCount = 0;

	/**
	 * Slots from 1 to 2047 whose client.players entry was non-null when the list was last rebuilt,
	 * in ascending order. Slot 0 is never added.
	 */
	static int[] localPlayerIndices = new int[2048];

	/**
	 * Stored like localPlayerCount: reads multiply by 1620693293, and appends add 1975363237 to it
	 * and write at the product minus one.
	 */
	static int npcCount = 0;

	/**
	 * Slots from 1 to 2047 whose client.players entry was null at the last rebuild. In
	 * addLocalPlayer it is every slot except the local one.
	 */
	static int[] npcIndices = new int[2048];

	/**
	 * Number of players with pending update masks
	 */
	static int pendingRemovalCount;

	/**
	 * Indices of players with pending update masks
	 */
	static int[] pendingRemovalIndices = new int[2048];

	
	/**
	 * Bit 1 splits each list between two passes, and bit 2 is set when a slot is skipped this
	 * cycle. After decoding, flags are shifted right by one: a value of 2 or 3 becomes 1 and a
	 * value of 1 becomes 0, so slots skipped now are visited in the other pass next cycle.
	 */
	static byte[] syncFlags = new byte[2048];

	/**
	 * Movement type of each player
	 */
	static byte[] moveDirections = new byte[2048];

	/**
	 * Player update buffers
	 */
	static Buffer[] playerUpdateBuffers = new Buffer[2048];

	/**
	 * Slot data buffers
	 */
	static Buffer[] slotUpdateBuffers = new Buffer[2048];

	public static short[][] shortArrays;

	/**
	 * Array of pending player changes
	 */
	static ChangeNotifier[] pendingChanges = new ChangeNotifier[2048];

	/**
	 * Not instantiable.
	 */
	SyncManager() throws Throwable {
		// Every member is static, so this constructor only exists to fail. Any instantiation
		// throws Error.
		throw new Error();
	}

	/**
	 * Reset all player sync arrays to default.
	 */
	static void resetSyncArrays() {
		// Only the local count is zeroed here. syncFlags, the external list and the
		// pending-removal state keep their values.
		localPlayerCount = 0;
		// Covers all 2048 slots including slot 0, so any cached buffer or change record for any
		// slot is dropped.
		for (int index = 0; index < 2048; index++) {
			playerUpdateBuffers[index] = null;
			slotUpdateBuffers[index] = null;
			// DEFAULT is the code that teleportTo receives for a slot until decodeMovement stores
			// a different one.
			moveDirections[index] = ScaleLevel.DEFAULT.code;
			pendingChanges[index] = null;
		}
	}

	/**
	 * Read varying number of players for type A.
	 * 
	 * @param buffer The buffer.
	 * @return The calculated number of players to read.
	 */
	static int readVarCountA(CipheredPacket buffer) {
		// A 2-bit selector picks how wide the count field is: 0 means no field and a count of 0, 1
		// means 5 bits, 2 means 8 bits and 3 means 11 bits. For example, selector 2 followed by
		// the 8 bits 00101010 gives 42. The largest value, with 11 bits, is 2047.
		int encodingType = buffer.readBits(2, 1573196861);
		int playersToRead;
		if (0 == encodingType) {
			playersToRead = 0;
		} else if (1 == encodingType) {
			playersToRead = buffer.readBits(5, 1573196861);
		} else if (encodingType == 2) {
			playersToRead = buffer.readBits(8, 1573196861);
		} else {
			playersToRead = buffer.readBits(11, 1573196861);
		}

		return playersToRead;
	}

	/**
	 * Read varying number of players for type B.
	 * 
	 * @param buffer The buffer.
	 * @return The calculated number of players to read.
	 */
	static int readVarCountB(CipheredPacket buffer) {
		// Same selector-and-width scheme as readVarCountA, bit for bit.
		int encodingType = buffer.readBits(2, 1573196861);
		int playersToRead;
		if (0 == encodingType) {
			playersToRead = 0;
		} else if (1 == encodingType) {
			playersToRead = buffer.readBits(5, 1573196861);
		} else if (encodingType == 2) {
			playersToRead = buffer.readBits(8, 1573196861);
		} else {
			playersToRead = buffer.readBits(11, 1573196861);
		}

		return playersToRead;
	}

	/**
	 * Read varying number of players for type C.
	 * 
	 * @param buffer The buffer.
	 * @return The calculated number of players to read.
	 */
	static int readVarCountC(CipheredPacket buffer) {
		// Same selector-and-width scheme as readVarCountA, bit for bit.
		int encodingType = buffer.readBits(2, 1573196861);
		int playersToRead;
		if (0 == encodingType) {
			playersToRead = 0;
		} else if (1 == encodingType) {
			playersToRead = buffer.readBits(5, 1573196861);
		} else if (encodingType == 2) {
			playersToRead = buffer.readBits(8, 1573196861);
		} else {
			playersToRead = buffer.readBits(11, 1573196861);
		}

		return playersToRead;
	}

	/**
	 * Makes four passes: local slots with flag bit 1 clear, local slots with it set, external
	 * slots with it set, then external slots with it clear. In each pass a 1 bit marks the slot as
	 * active. A 0 bit starts a run of skipped slots whose length comes from readVarLength.
	 */
	static final void decodeSyncFlagsA(CipheredPacket buffer) {
		// The skip run carries over from pass to pass but must be used up by the end of each one.
		// If readVarLength returns 3, the current slot and the next 3 eligible slots get bit 2 and
		// no bits are read for them.
		int playersToSkip = 0;
		// Each pass is bracketed by markBitPosition and restoreBytePosition, and the single-bit
		// reads happen only between the two calls.
		buffer.markBitPosition(-2014496889);
		// The loop bound is the stored count multiplied out, the same product the append
		// expression uses.
		for (int index = 0; index < localPlayerCount * 2042671123; index++) {
			int playerIndex = localPlayerIndices[index];
			// Pass one takes only slots not flagged as skipped last cycle; slots with bit 1 set
			// wait for pass two.
			if ((syncFlags[playerIndex] & 1) == 0) {
				if (playersToSkip > 0) {
					playersToSkip--;
					// Consuming one slot of the current run also marks it as skipped this cycle,
					// which decides its pass after the shift.
					syncFlags[playerIndex] = (byte) (syncFlags[playerIndex] | 2);
				} else if (buffer.readBits(1, 1573196861) == 0) {
					// A 0 bit both skips this slot and reads how many further eligible slots in
					// the pass are skipped.
					playersToSkip = NodePool2.readVarLength(buffer, 1832313089);
					syncFlags[playerIndex] = (byte) (syncFlags[playerIndex] | 2);
				} else {
					// A 1 bit means this local slot has movement data, which MoveState.applyUpdate
					// reads from the same bit stream.
					MoveState.applyUpdate(buffer, playerIndex, 1033903752);
				}
			}
		}
		// A run that outlasts the pass means the pass and the packet disagree on slot counts, so
		// decoding aborts instead of shifting later passes.
		buffer.restoreBytePosition(1088990879);
		if (playersToSkip != 0)
			throw new RuntimeException();

		// Pass two reads the local slots that were skipped last cycle.
		buffer.markBitPosition(-1296802090);
		for (int index = 0; index < localPlayerCount * 2042671123; index++) {
			int playerIndex = localPlayerIndices[index];
			if (0 != (syncFlags[playerIndex] & 1)) {
				if (playersToSkip > 0) {
					playersToSkip--;
					syncFlags[playerIndex] = (byte) (syncFlags[playerIndex] | 2);
				} else if (0 == buffer.readBits(1, 1573196861)) {
					playersToSkip = NodePool2.readVarLength(buffer, 936131431);
					syncFlags[playerIndex] = (byte) (syncFlags[playerIndex] | 2);
				} else {
					MoveState.applyUpdate(buffer, playerIndex, 338266504);
				}
			}
		}
		buffer.restoreBytePosition(1639693800);
		if (0 != playersToSkip)
			throw new RuntimeException();

		// Pass three covers external slots that were skipped last cycle, mirroring pass two.
		buffer.markBitPosition(-622015419);
		for (int index = 0; index < 1620693293 * npcCount; index++) {
			int npcIndex = npcIndices[index];
			if (0 != (syncFlags[npcIndex] & 1)) {
				if (playersToSkip > 0) {
					playersToSkip--;
					syncFlags[npcIndex] = (byte) (syncFlags[npcIndex] | 2);
				} else if (0 == buffer.readBits(1, 1573196861)) {
					playersToSkip = NodePool2.readVarLength(buffer, 1373565370);
					syncFlags[npcIndex] = (byte) (syncFlags[npcIndex] | 2);
				} else if (SettingsBase.decodeLocalEntity(buffer, npcIndex, (byte) 1)) {
					syncFlags[npcIndex] = (byte) (syncFlags[npcIndex] | 2);
				}
			}
		}
		buffer.restoreBytePosition(853605577);
		if (0 != playersToSkip)
			throw new RuntimeException();

		// Pass four covers the remaining external slots, those with bit 1 clear.
		buffer.markBitPosition(-1581178676);
		for (int index = 0; index < 1620693293 * npcCount; index++) {
			int npcIndex = npcIndices[index];
			if (0 == (syncFlags[npcIndex] & 1)) {
				if (playersToSkip > 0) {
					playersToSkip--;
					syncFlags[npcIndex] = (byte) (syncFlags[npcIndex] | 2);
				} else if (0 == buffer.readBits(1, 1573196861)) {
					playersToSkip = NodePool2.readVarLength(buffer, 1499148164);
					syncFlags[npcIndex] = (byte) (syncFlags[npcIndex] | 2);
				} else if (SettingsBase.decodeLocalEntity(buffer, npcIndex, (byte) 1)) {
					syncFlags[npcIndex] = (byte) (syncFlags[npcIndex] | 2);
				}
			}
		}
		buffer.restoreBytePosition(1175278394);
		if (0 != playersToSkip)
			throw new RuntimeException();

		// Both lists are rebuilt from scratch so that slots added to or removed from
		// client.players during the passes land in the right list next cycle.
		localPlayerCount = 0;
		npcCount = 0;
		// Starts at 1, so slot 0 is in neither list and its flags are never shifted.
		for (int index = 1; index < 2048; index++) {
			// Values here are at most 3, so the arithmetic shift on the signed byte just drops bit
			// 1 and moves bit 2 down.
			syncFlags[index] = (byte) (syncFlags[index] >> 1);
			// Membership depends only on whether a Player object exists now. A slot whose entry
			// was set to null during this cycle moves to the external list.
			if (client.players[index] != null) {
				localPlayerIndices[(localPlayerCount += 1383504411) * 2042671123 - 1] = index;
			} else {
				npcIndices[(npcCount += 1975363237) * 1620693293 - 1] = index;
			}
		}
	}

	/**
	 * Decode the player sync flags.
	 * 
	 * @param buffer The current buffer.
	 */
	static final void decodeSyncFlagsB(CipheredPacket buffer) {
		// Same four-pass layout, skip-run rule and rebuild as decodeSyncFlagsA.
		int playersToSkip = 0;
		buffer.markBitPosition(-648194125);
		for (int index = 0; index < 2042671123 * localPlayerCount; index++) {
			int playerIndex = localPlayerIndices[index];
			if ((syncFlags[playerIndex] & 1) == 0) {
				// The run counter is shared by all four passes. Each pass must finish with it at
				// zero or the method throws.
				if (playersToSkip > 0) {
					playersToSkip--;
					syncFlags[playerIndex] = (byte) (syncFlags[playerIndex] | 2);
				} else if (buffer.readBits(1, 1573196861) == 0) {
					playersToSkip = NodePool2.readVarLength(buffer, 1728305415);
					syncFlags[playerIndex] = (byte) (syncFlags[playerIndex] | 2);
				} else {
					MoveState.applyUpdate(buffer, playerIndex, 1062739180);
				}
			}
		}
		buffer.restoreBytePosition(-34636575);
		if (playersToSkip != 0)
			throw new RuntimeException();

		buffer.markBitPosition(-796747808);
		// Second pass over local slots that were skipped in the previous cycle.
		for (int index = 0; index < 2042671123 * localPlayerCount; index++) {
			int playerIndex = localPlayerIndices[index];
			if (0 != (syncFlags[playerIndex] & 1)) {
				if (playersToSkip > 0) {
					playersToSkip--;
					syncFlags[playerIndex] = (byte) (syncFlags[playerIndex] | 2);
				} else if (0 == buffer.readBits(1, 1573196861)) {
					playersToSkip = NodePool2.readVarLength(buffer, 721802022);
					syncFlags[playerIndex] = (byte) (syncFlags[playerIndex] | 2);
				} else {
					MoveState.applyUpdate(buffer, playerIndex, 1075090152);
				}
			}
		}
		buffer.restoreBytePosition(730343301);
		if (0 != playersToSkip)
			throw new RuntimeException();

		buffer.markBitPosition(-1721492143);
		// External slots, first those skipped last cycle, then the rest.
		for (int index = 0; index < 1620693293 * npcCount; index++) {
			int npcIndex = npcIndices[index];
			if (0 != (syncFlags[npcIndex] & 1)) {
				if (playersToSkip > 0) {
					playersToSkip--;
					syncFlags[npcIndex] = (byte) (syncFlags[npcIndex] | 2);
				} else if (0 == buffer.readBits(1, 1573196861)) {
					playersToSkip = NodePool2.readVarLength(buffer, 78110686);
					syncFlags[npcIndex] = (byte) (syncFlags[npcIndex] | 2);
				} else if (SettingsBase.decodeLocalEntity(buffer, npcIndex, (byte) 1)) {
					syncFlags[npcIndex] = (byte) (syncFlags[npcIndex] | 2);
				}
			}
		}
		buffer.restoreBytePosition(1269438434);
		if (0 != playersToSkip)
			throw new RuntimeException();

		buffer.markBitPosition(-135132251);
		for (int index = 0; index < 1620693293 * npcCount; index++) {
			int npcIndex = npcIndices[index];
			if (0 == (syncFlags[npcIndex] & 1)) {
				if (playersToSkip > 0) {
					playersToSkip--;
					syncFlags[npcIndex] = (byte) (syncFlags[npcIndex] | 2);
				} else if (0 == buffer.readBits(1, 1573196861)) {
					playersToSkip = NodePool2.readVarLength(buffer, 957569421);
					syncFlags[npcIndex] = (byte) (syncFlags[npcIndex] | 2);
				} else if (SettingsBase.decodeLocalEntity(buffer, npcIndex, (byte) 1)) {
					syncFlags[npcIndex] = (byte) (syncFlags[npcIndex] | 2);
				}
			}
		}
		buffer.restoreBytePosition(409002406);
		if (0 != playersToSkip)
			throw new RuntimeException();

		// Rebuild as in decodeSyncFlagsA: slots 1 to 2047 are split by presence in client.players
		// after a one-bit shift of their flags.
		localPlayerCount = 0;
		npcCount = 0;
		for (int index = 1; index < 2048; index++) {
			syncFlags[index] = (byte) (syncFlags[index] >> 1);
			if (client.players[index] != null) {
				localPlayerIndices[(localPlayerCount += 1383504411) * 2042671123 - 1] = index;
			} else {
				npcIndices[(npcCount += 1975363237) * 1620693293 - 1] = index;
			}
		}
	}

	/**
	 * Decode the player sync flags.
	 * 
	 * @param buffer The current buffer.
	 */
	static final void decodeSyncFlagsC(CipheredPacket buffer) {
		// Same four-pass layout, skip-run rule and rebuild as decodeSyncFlagsA.
		int playersToSkip = 0;
		buffer.markBitPosition(-32033871);
		for (int index = 0; index < 2042671123 * localPlayerCount; index++) {
			int playerIndex = localPlayerIndices[index];
			if ((syncFlags[playerIndex] & 1) == 0) {
				if (playersToSkip > 0) {
					playersToSkip--;
					syncFlags[playerIndex] = (byte) (syncFlags[playerIndex] | 2);
				} else if (buffer.readBits(1, 1573196861) == 0) {
					playersToSkip = NodePool2.readVarLength(buffer, 484388537);
					syncFlags[playerIndex] = (byte) (syncFlags[playerIndex] | 2);
				} else {
					MoveState.applyUpdate(buffer, playerIndex, 264385031);
				}
			}
		}
		buffer.restoreBytePosition(1616295483);
		if (playersToSkip != 0)
			throw new RuntimeException();

		buffer.markBitPosition(-64276671);
		// Second pass over local slots that were skipped in the previous cycle.
		for (int index = 0; index < 2042671123 * localPlayerCount; index++) {
			int playerIndex = localPlayerIndices[index];
			if (0 != (syncFlags[playerIndex] & 1)) {
				if (playersToSkip > 0) {
					playersToSkip--;
					syncFlags[playerIndex] = (byte) (syncFlags[playerIndex] | 2);
				} else if (0 == buffer.readBits(1, 1573196861)) {
					playersToSkip = NodePool2.readVarLength(buffer, 367548431);
					syncFlags[playerIndex] = (byte) (syncFlags[playerIndex] | 2);
				} else {
					MoveState.applyUpdate(buffer, playerIndex, 1387398934);
				}
			}
		}
		buffer.restoreBytePosition(2133890859);
		if (0 != playersToSkip)
			throw new RuntimeException();

		buffer.markBitPosition(-816314616);
		// External slots, first those skipped last cycle, then those with bit 1 clear.
		for (int index = 0; index < 1620693293 * npcCount; index++) {
			int npcIndex = npcIndices[index];
			if (0 != (syncFlags[npcIndex] & 1)) {
				if (playersToSkip > 0) {
					playersToSkip--;
					syncFlags[npcIndex] = (byte) (syncFlags[npcIndex] | 2);
				} else if (0 == buffer.readBits(1, 1573196861)) {
					playersToSkip = NodePool2.readVarLength(buffer, 1073704721);
					syncFlags[npcIndex] = (byte) (syncFlags[npcIndex] | 2);
				} else if (SettingsBase.decodeLocalEntity(buffer, npcIndex, (byte) 1)) {
					syncFlags[npcIndex] = (byte) (syncFlags[npcIndex] | 2);
				}
			}
		}
		buffer.restoreBytePosition(-92538384);
		if (0 != playersToSkip)
			throw new RuntimeException();

		buffer.markBitPosition(-1814339699);
		for (int index = 0; index < 1620693293 * npcCount; index++) {
			int npcIndex = npcIndices[index];
			if (0 == (syncFlags[npcIndex] & 1)) {
				if (playersToSkip > 0) {
					playersToSkip--;
					syncFlags[npcIndex] = (byte) (syncFlags[npcIndex] | 2);
				} else if (0 == buffer.readBits(1, 1573196861)) {
					playersToSkip = NodePool2.readVarLength(buffer, 817086077);
					syncFlags[npcIndex] = (byte) (syncFlags[npcIndex] | 2);
				} else if (SettingsBase.decodeLocalEntity(buffer, npcIndex, (byte) 1)) {
					syncFlags[npcIndex] = (byte) (syncFlags[npcIndex] | 2);
				}
			}
		}
		buffer.restoreBytePosition(1811982199);
		if (0 != playersToSkip)
			throw new RuntimeException();

		// Rebuild the lists and shift the flags for the next cycle.
		localPlayerCount = 0;
		npcCount = 0;
		for (int index = 1; index < 2048; index++) {
			syncFlags[index] = (byte) (syncFlags[index] >> 1);
			if (client.players[index] != null) {
				localPlayerIndices[(localPlayerCount += 1383504411) * 2042671123 - 1] = index;
			} else {
				npcIndices[(npcCount += 1975363237) * 1620693293 - 1] = index;
			}
		}
	}

	/**
	 * Decode movement data for a specific player index.
	 * 
	 * @param buffer The current buffer.
	 * @param index  The player index.
	 */
	static void decodeMovement(CipheredPacket buffer, int index) {
		// The base tile converts between the player's local path coordinates and absolute
		// coordinates in the removal and absolute-teleport branches.
		PackedTile packedTile = client.world.getBaseTile(866275458);
		// When this bit is 1, the slot is queued so that readPlayerUpdates reads an update mask
		// for it after the movement data.
		boolean isRemoval = buffer.readBits(1, 1573196861) == 1 ? true : false;

		if (isRemoval) {
			// Appends to the queue using the stored count: subtract the step, then write at the
			// product minus one.
			pendingRemovalIndices[(pendingRemovalCount -= 1228665281) * -942874177 - 1] = index;
		}

		// A 2-bit type: 0 means removal, 1 a one-tile step, 2 a two-tile step, and 3 a relocation,
		// whose form is picked by a further bit.
		int moveType = buffer.readBits(2, 1573196861);
		// Every branch except the early return below dereferences this Player, so the slot is
		// expected to be occupied.
		Player player = client.players[index];
		if (0 == moveType) {
			// A queued slot with type 0 returns here: no Player changes are made and only its mask
			// is read later.
			if (isRemoval)
				return;
			else if (index == 607342813 * client.localPlayerIndex) // Own Player
				throw new RuntimeException();
			else {
				// The local player's own slot throws before reaching this point. Other slots keep
				// a change record that outlives their Player object.
				ChangeNotifier notifier = pendingChanges[index] = new ChangeNotifier();
				ScaleLevel.values((byte) 1);
				// Packs plane << 28, absolute x >> 6 << 14 and absolute y >> 6, then multiplies by
				// a stored constant. For example, absolute x and y of 3200 on plane 0 give 50 <<
				// 14 plus 50, which is 819250, before that multiplication.
				notifier.position = (((player.pathY[0] + packedTile.tileY * 1516865581) >> 6)
						+ ((((-860475229 * packedTile.tileX + player.pathX[0]) >> 6 << 14) + (player.plane << 28))))
						* -364788815;

				// If lastMoveTick does not reduce to -1, it is copied. Otherwise the wrapped
				// position from turnState is stored instead.
				if (-1 != 673602185 * player.lastMoveTick) {
					notifier.animationId = 1729998571 * player.lastMoveTick;
				} else {
					notifier.animationId = player.turnState.getWrappedPosition(-1588109495) * 1660195027;
				}

				notifier.faceDirection = -818945575 * player.targetIndex;
				notifier.animationSet = player.animationSet;
				notifier.hidden = player.hidden;

				// If we have hitsplats, process them
				if (player.hitsplatCount * -1547040443 > 0) {
					// Hitsplats are cleared while the Player object still exists, since it is
					// discarded two steps later.
					Display.clearHitsplats(player, 1111431462);
				}

				// Nulling the entry moves this slot to the external list at the next rebuild.
				client.players[index] = null;
				// One more bit says whether external-entity data for the same slot follows
				// immediately in the stream.
				if (buffer.readBits(1, 1573196861) != 0) {
					SettingsBase.decodeLocalEntity(buffer, index, (byte) 1);
				}
			}
		} else if (1 == moveType) {
			// Reads a 3-bit direction code, then a bit that asks for an extra step first.
			int speed = buffer.readBits(3, 1573196861);
			int isRun = buffer.readBits(1, 1573196861);
			int x = player.pathX[0];
			int y = player.pathY[0];
			if (isRun == 1) {
				// PRIMARY is stored only when the extra step is present. Otherwise the slot keeps
				// its previous move code.
				moveDirections[index] = ScaleLevel.PRIMARY.code;
				// Extra step codes: 0 is y+1, 1 is x-1, 2 is x+1 and 3 is y-1. x and y stay at the
				// values captured above, so the direction below is applied from the original tile.
				switch (buffer.readBits(2, 1573196861)) {
				case 0:
					player.teleportTo(x, y + 1, moveDirections[index], 65280);
					break;
				case 1:
					player.teleportTo(x - 1, y, moveDirections[index], 65280);
					break;
				case 2:
					player.teleportTo(x + 1, y, moveDirections[index], 65280);
					break;
				case 3:
					player.teleportTo(x, y - 1, moveDirections[index], 65280);
				}
			}
			// Direction table: 0 is (-1,-1), 1 is (0,-1), 2 is (+1,-1), 3 is (-1,0), 4 is (+1,0),
			// 5 is (-1,+1), 6 is (0,+1) and 7 is (+1,+1). For example, code 2 from (10,20) gives
			// (11,19).
			if (0 == speed) {
				--x;
				--y;
			} else if (speed == 1) {
				--y;
			} else if (speed == 2) {
				x++;
				--y;
			} else if (speed == 3) {
				--x;
			} else if (speed == 4) {
				x++;
			} else if (speed == 5) {
				--x;
				y++;
			} else if (speed == 6) {
				y++;
			} else if (7 == speed) {
				++x;
				++y;
			}

			// The final step uses whatever move code the slot now holds.
			player.teleportTo(x, y, moveDirections[index], 65280);
		} else if (moveType == 2) {
			// A 4-bit code picks one of the 16 cells on the edge of the 5x5 square centred on the
			// player.
			int running = buffer.readBits(4, 1573196861);
			int x = player.pathX[0];
			int y = player.pathY[0];

			// Codes 0 to 4 form the y-2 row from x-2 to x+2; 5 and 6 are (-2,-1) and (+2,-1); 7
			// and 8 are (-2,0) and (+2,0); 9 and 10 are (-2,+1) and (+2,+1). Codes 11 to 15 form
			// the y+2 row. For example, code 9 from (10,20) gives (8,21).
			if (running == 0) {
				x -= 2;
				y -= 2;
			} else if (running == 1) {
				--x;
				y -= 2;
			} else if (2 == running) {
				y -= 2;
			} else if (3 == running) {
				++x;
				y -= 2;
			} else if (running == 4) {
				x += 2;
				y -= 2;
			} else if (running == 5) {
				x -= 2;
				--y;
			} else if (running == 6) {
				x += 2;
				--y;
			} else if (7 == running) {
				x -= 2;
			} else if (running == 8) {
				x += 2;
			} else if (9 == running) {
				x -= 2;
				++y;
			} else if (10 == running) {
				x += 2;
				++y;
			} else if (11 == running) {
				x -= 2;
				y += 2;
			} else if (running == 12) {
				--x;
				y += 2;
			} else if (13 == running) {
				y += 2;
			} else if (14 == running) {
				++x;
				y += 2;
			} else if (running == 15) {
				x += 2;
				y += 2;
			}

			player.teleportTo(x, y, moveDirections[index], 65280);
		} else if (buffer.readBits(1, 1573196861) == 0) {
			// Layout: bits 12 to 14 hold the level, 10 to 11 the plane delta, 5 to 9 dx and 0 to 4
			// dy. For example, 10211 gives level 2, delta 1, dx 31 (so -1) and dy 3.
			int packed = buffer.readBits(15, 1573196861);
			int level = packed >> 12 & 7;
			// The byte cast does not change the two low bits kept by the mask.
			int dirBit = (byte) (packed >> 10) & 3;
			int deltax = packed >> 5 & 31;

			// dx and dy are signed 5-bit values, so 16 to 31 map to -16 to -1.
			if (deltax > 15) {
				deltax -= 32;
			}

			int deltay = packed & 31;
			if (deltay > 15) {
				deltay -= 32;
			}

			int x = player.pathX[0] + deltax;
			int y = player.pathY[0] + deltay;

			// A level equal to the stored SECONDARY product sets the position directly. Any other
			// level stores level minus one as the slot's move code and steps there.
			if (ScaleLevel.SECONDARY.ordinal * 708215515 == level) {
				player.setPosition(x, y, -177921259);
			} else {
				moveDirections[index] = (byte) (level - 1);
				player.teleportTo(x, y, moveDirections[index], 65280);
			}

			// The plane wraps through & 3, so plane 3 plus delta 1 gives 0. nextDirection starts
			// as the same value.
			player.plane = player.nextDirection = (byte) (dirBit + player.plane & 3);
			// On a bridge tile, nextDirection is one more than the plane.
			if (client.world.getTileFlags((byte) -1).isBridgeTileAt(x, y, 935849243)) {
				player.nextDirection++;
			}

			// For the local player, instanceCount is rewritten only when the plane actually
			// changed.
			if (607342813 * client.localPlayerIndex == index // Local player
					&& player.plane != -1910964083 * WordRandom.instanceCount) {
				WordRandom.instanceCount = -1439120827 * player.plane;
			}
		} else {
			// moveType 3 instant teleport
			int packed = buffer.readBits(3, 1573196861);
			// Bits 28 to 29 hold the plane delta, 14 to 27 x and 0 to 13 y, the same layout
			// addLocalPlayer reads.
			int bigT = buffer.readBits(30, 1573196861);
			int dir = bigT >> 28 & 3;
			int x = bigT >> 14 & 16383;
			int z = bigT & 16383;
			// The field is added to the absolute coordinate, wrapped to 14 bits, then made local
			// again. With field 10, base x 3136 and path x 64: (10 + 3200) & 16383 = 3210, minus
			// 3136 gives 74.
			x = (x + (packedTile.tileX * -860475229 + player.pathX[0]) & 16383) - -860475229 * packedTile.tileX;
			z = (z + (player.pathY[0] + packedTile.tileY * 1516865581) & 16383) - 1516865581 * packedTile.tileY;

			// The 3-bit code picks between setPosition and a coded step, as in the 15-bit form.
			if (packed == 708215515 * ScaleLevel.SECONDARY.ordinal) {
				player.setPosition(x, z, -177921259);
			} else {
				moveDirections[index] = (byte) (packed - 1);
				player.teleportTo(x, z, moveDirections[index], 65280);
			}

			player.plane = player.nextDirection = (byte) (dir + player.plane & 3);
			if (client.world.getTileFlags((byte) -1).isBridgeTileAt(x, z, 935849243))
				player.nextDirection++;

			// Unlike the 15-bit form, instanceCount is set without first comparing it to the new
			// plane.
			if (607342813 * client.localPlayerIndex == index) // Local player
				WordRandom.instanceCount = -1439120827 * player.plane;
		}
	}

	/**
	 * Decode movement data for a specific player index.
	 * 
	 * @param buffer The current buffer.
	 * @param index  The player index.
	 */
	static void decodeMovementAlt(CipheredPacket buffer, int index) {
		// Same bit layout and branches as decodeMovement.
		PackedTile packedTile = client.world.getBaseTile(1382230524);
		boolean isRemoval = buffer.readBits(1, 1573196861) == 1 ? true : false;

		if (isRemoval) {
			// Queues the slot for mask reading in readPlayerUpdates, using the stored-count
			// append.
			pendingRemovalIndices[(pendingRemovalCount -= 1228665281) * -942874177 - 1] = index;
		}

		int moveType = buffer.readBits(2, 1573196861);
		Player player = client.players[index];
		if (0 == moveType) {
			if (isRemoval)
				return;
			else if (index == 607342813 * client.localPlayerIndex) // Own Player
				throw new RuntimeException();
			else {
				// As in decodeMovement, the change record keeps the packed region position,
				// animation, facing, animation set and hidden state of a removed slot.
				ChangeNotifier notifier = pendingChanges[index] = new ChangeNotifier();
				ScaleLevel.values((byte) 1);
				notifier.position = (((player.pathY[0] + packedTile.tileY * 1516865581) >> 6)
						+ ((((-860475229 * packedTile.tileX + player.pathX[0]) >> 6 << 14) + (player.plane << 28))))
						* -364788815;

				if (-1 != 673602185 * player.lastMoveTick) {
					notifier.animationId = 1729998571 * player.lastMoveTick;
				} else {
					notifier.animationId = player.turnState.getWrappedPosition(-1588109495) * 1660195027;
				}

				notifier.faceDirection = -818945575 * player.targetIndex;
				notifier.animationSet = player.animationSet;
				notifier.hidden = player.hidden;

				// If we have hitsplats, process them
				if (player.hitsplatCount * -1547040443 > 0) {
					Display.clearHitsplats(player, 1490185054);
				}

				client.players[index] = null;
				if (buffer.readBits(1, 1573196861) != 0) {
					SettingsBase.decodeLocalEntity(buffer, index, (byte) 1);
				}
			}
		} else if (1 == moveType) {
			// Direction code, then an optional extra step, as in decodeMovement.
			int speed = buffer.readBits(3, 1573196861);
			int isRun = buffer.readBits(1, 1573196861);
			int x = player.pathX[0];
			int y = player.pathY[0];
			if (isRun == 1) {
				moveDirections[index] = ScaleLevel.PRIMARY.code;
				switch (buffer.readBits(2, 1573196861)) {
				case 0:
					player.teleportTo(x, y + 1, moveDirections[index], 65280);
					break;
				case 1:
					player.teleportTo(x - 1, y, moveDirections[index], 65280);
					break;
				case 2:
					player.teleportTo(x + 1, y, moveDirections[index], 65280);
					break;
				case 3:
					player.teleportTo(x, y - 1, moveDirections[index], 65280);
				}
			}
			if (0 == speed) {
				--x;
				--y;
			} else if (speed == 1) {
				--y;
			} else if (speed == 2) {
				x++;
				--y;
			} else if (speed == 3) {
				--x;
			} else if (speed == 4) {
				x++;
			} else if (speed == 5) {
				--x;
				y++;
			} else if (speed == 6) {
				y++;
			} else if (7 == speed) {
				++x;
				++y;
			}

			player.teleportTo(x, y, moveDirections[index], 65280);
		} else if (moveType == 2) {
			// Two-tile edge table identical to decodeMovement.
			int running = buffer.readBits(4, 1573196861);
			int x = player.pathX[0];
			int y = player.pathY[0];

			if (running == 0) {
				x -= 2;
				y -= 2;
			} else if (running == 1) {
				--x;
				y -= 2;
			} else if (2 == running) {
				y -= 2;
			} else if (3 == running) {
				++x;
				y -= 2;
			} else if (running == 4) {
				x += 2;
				y -= 2;
			} else if (running == 5) {
				x -= 2;
				--y;
			} else if (running == 6) {
				x += 2;
				--y;
			} else if (7 == running) {
				x -= 2;
			} else if (running == 8) {
				x += 2;
			} else if (9 == running) {
				x -= 2;
				++y;
			} else if (10 == running) {
				x += 2;
				++y;
			} else if (11 == running) {
				x -= 2;
				y += 2;
			} else if (running == 12) {
				--x;
				y += 2;
			} else if (13 == running) {
				y += 2;
			} else if (14 == running) {
				++x;
				y += 2;
			} else if (running == 15) {
				x += 2;
				y += 2;
			}

			player.teleportTo(x, y, moveDirections[index], 65280);
		} else if (buffer.readBits(1, 1573196861) == 0) {
			// Relative relocation with signed 5-bit deltas, as in decodeMovement.
			int packed = buffer.readBits(15, 1573196861);
			int level = packed >> 12 & 7;
			int dirBit = (byte) (packed >> 10) & 3;
			int deltax = packed >> 5 & 31;

			if (deltax > 15) {
				deltax -= 32;
			}

			int deltay = packed & 31;
			if (deltay > 15) {
				deltay -= 32;
			}

			int x = player.pathX[0] + deltax;
			int y = player.pathY[0] + deltay;

			if (ScaleLevel.SECONDARY.ordinal * 708215515 == level) {
				player.setPosition(x, y, -177921259);
			} else {
				moveDirections[index] = (byte) (level - 1);
				player.teleportTo(x, y, moveDirections[index], 65280);
			}

			player.plane = player.nextDirection = (byte) (dirBit + player.plane & 3);
			if (client.world.getTileFlags((byte) -1).isBridgeTileAt(x, y, 935849243)) {
				player.nextDirection++;
			}

			if (607342813 * client.localPlayerIndex == index // Local player
					&& player.plane != -1910964083 * WordRandom.instanceCount) {
				WordRandom.instanceCount = -1439120827 * player.plane;
			}
		} else {
			// moveType 3 instant teleport
			int packed = buffer.readBits(3, 1573196861);
			// Absolute relocation with 14-bit fields wrapped against the current absolute
			// coordinate.
			int bigT = buffer.readBits(30, 1573196861);
			int dir = bigT >> 28 & 3;
			int x = bigT >> 14 & 16383;
			int z = bigT & 16383;
			x = (x + (packedTile.tileX * -860475229 + player.pathX[0]) & 16383) - -860475229 * packedTile.tileX;
			z = (z + (player.pathY[0] + packedTile.tileY * 1516865581) & 16383) - 1516865581 * packedTile.tileY;

			if (packed == 708215515 * ScaleLevel.SECONDARY.ordinal) {
				player.setPosition(x, z, -177921259);
			} else {
				moveDirections[index] = (byte) (packed - 1);
				player.teleportTo(x, z, moveDirections[index], 65280);
			}

			player.plane = player.nextDirection = (byte) (dir + player.plane & 3);
			if (client.world.getTileFlags((byte) -1).isBridgeTileAt(x, z, 935849243))
				player.nextDirection++;

			if (607342813 * client.localPlayerIndex == index) // Local player
				WordRandom.instanceCount = -1439120827 * player.plane;
		}
	}

	/**
	 * Add the local player to the game world
	 * 
	 * @param buffer The synchronization buffer.
	 */
	static final void addLocalPlayer(CipheredPacket buffer) {
		// The local slot index is read through the stored field multiplied out.
		int index = 607342813 * client.localPlayerIndex;

		// Bit reading covers the 30-bit local position and the 18-bit record for every other slot,
		// ending at the restore call below.
		buffer.markBitPosition(-1470073569);
		Player[] players = client.players;
		// The same new Player goes into client.players and into CipherUtils.localPlayer, so both
		// refer to one object.
		Player player = new Player(client.world.getScene(-1604808870));
		players[index] = player;
		CipherUtils.localPlayer = player;

		Player current;
		current = player;
		current.index = index * -1453103701;

		// Read the packed position of the local player
		int packed = buffer.readBits(30, 1573196861);
		byte dir = (byte) (packed >> 28);
		int x = packed >> 14 & 16383;
		int z = packed & 16383;
		PackedTile bigMagicTileWithNoSemanticMeaningButLooksImportant = client.world
				.getBaseTile(225280971);
		current.pathX[0] = x - -860475229 * bigMagicTileWithNoSemanticMeaningButLooksImportant.tileX;
		current.pathY[0] = z - bigMagicTileWithNoSemanticMeaningButLooksImportant.tileY * 1516865581;
		// Scene translation is tile << 9 plus getLevel << 8 on each axis. For example, path x 64
		// with getLevel 1 gives 32768 + 256 = 33024. The y component is kept as it was.
		current.setTranslationXYZ(
				(current.pathX[0] << 9) + (current.getLevel((byte) 119) << 8),
				current.getWorldTransform().translation.y,
				(current.pathY[0] << 9) + (current.getLevel((byte) 75) << 8));
		// plane and nextDirection start equal. instanceCount holds the plane in its stored form.
		current.nextDirection = dir;
		current.plane = dir;
		WordRandom.instanceCount = dir * -1439120827;
		if (client.world.getTileFlags((byte) -1).isBridgeTileAt(current.pathX[0],
				current.pathY[0], 935849243)) {
			current.nextDirection++;
		}

		// Buffers cached by mask bits 1 and 2048 for this slot are replayed onto the new Player
		// before any new masks arrive.
		if (playerUpdateBuffers[index] != null) {
			current.readUpdateInfo(playerUpdateBuffers[index], (byte) -49);
		}

		if (slotUpdateBuffers[index] != null) {
			current.readSlotDataC(slotUpdateBuffers[index], -1452029268);
		}

		// The local list restarts with only this slot, and its flags are cleared so it is visited
		// in the first pass.
		localPlayerCount = 0;
		localPlayerIndices[(localPlayerCount += 1383504411) * 2042671123 - 1] = index;
		syncFlags[index] = 0;
		npcCount = 0;
		// Every other slot from 1 to 2047 reads 18 bits: bits 16 to 17 go to the plane field, 8 to
		// 15 to region x and 0 to 7 to region y. For example, 78387 gives 1, 50 and 51.
		for (int other = 1; other < 2048; other++) {
			if (index != other) { // Not local player
				// The sync loop
				int encodedPos = buffer.readBits(18, 1573196861);
				int localX = encodedPos >> 16 & 3;
				int world = encodedPos >> 8 & 255;
				int localY = encodedPos & 255;
				ChangeNotifier change;
				(change = pendingChanges[other] = new ChangeNotifier()).position = -364788815
						* (localY + ((localX << 28) + (world << 14)));
				change.animationId = 0;
				change.faceDirection = -864893477;
				change.animationSet = Priority3.LOW;
				change.hidden = false;
				// All non-local slots start as external with cleared flags. The local list holds
				// only this slot until the next rebuild.
				npcIndices[(npcCount += 1975363237) * 1620693293 - 1] = other;
				syncFlags[other] = 0;
			}
		}
		// With the local slot in 1 to 2047, the pass reads 30 + 2046 * 18 = 36858 bits before this
		// restore.
		buffer.restoreBytePosition(391263181);
		// Refreshes the script model and render node only when the state holder reports them as
		// ACTIVE.
		if (client.stateHolder.getStateType((short) 2805) == PoolState.ACTIVE) {
			ScriptModel script = (ScriptModel) client.stateHolder.getStateObject((byte) -40);
			script.refreshModel(1912782506);
		}

		if (client.stateHolder.getModeType(34962) == LoginMode.ACTIVE) {
			NodeRenderContext renderContextNode = (NodeRenderContext) client.stateHolder
					.getModeObject(418668140);
			renderContextNode.refreshNode(-882305170);
		}
	}

	/**
	 * Decode the player synchronization packet.
	 * 
	 * @param buffer     The current buffer.
	 * @param packetSize The expected position at the end of the packet.
	 */
	static final void resetPlayerSync(CipheredPacket buffer, int packetSize) {
		// The queue must be empty before decoding starts, because the movement decoders append to
		// it.
		pendingRemovalCount = 0;
		// Players first, then the local external entities, in one stream. The final position must
		// equal packetSize, and the exception message gives the actual position, then the expected
		// one.
		ConfigDefinition.readPlayerUpdates(buffer, -1059909556);
		SmoothedFloat.readLocalNpcUpdates(buffer, (byte) -23);

		// Sanity check
		if (packetSize != buffer.position * 512274307)
			throw new RuntimeException(buffer.position * 512274307 + " " + packetSize);
	}

	/**
	 * Decode the player synchronization packet.
	 * 
	 * @param buffer     The current buffer.
	 * @param packetSize The expected position at the end of the packet.
	 */
	static final void resetPlayerSyncAlt(CipheredPacket buffer, int packetSize) {
		// Same order and end-of-packet check as resetPlayerSync.
		pendingRemovalCount = 0;
		ConfigDefinition.readPlayerUpdates(buffer, 1905805230);
		SmoothedFloat.readLocalNpcUpdates(buffer, (byte) -117);

		// Sanity check
		if (packetSize != buffer.position * 512274307)
			throw new RuntimeException(buffer.position * 512274307 + " " + packetSize);
	}

	/**
	 * Read player data masks from the current buffer.
	 * 
	 * @param buffer The current buffer.
	 * @param index  The player index.
	 * @param player Player object.
	 * @param mask   The player synchronization mask.
	 */
	static final void readPlayerUpdateMasks(CipheredPacket buffer, int index, Player player, int mask) {
		// Blocks are read in a fixed order that the stream must match: 32, 4, 32768, 262144,
		// 1048576, 8388608, 4194304, 16, 16384, 524288, 65536, 1, 2, 1024, 131072, 2097152, 64,
		// 2048, 8192, 128, 256. Bits 8 and 512 only extend the mask in readPlayerUpdates and have
		// no block here.
		if (0 != (mask & 32)) {
			player.lastMoveTick = buffer.getShortLEA((byte) -9) * -1286390855;
			// If cooldown multiplies out to zero, the turn happens now and lastMoveTick is
			// replaced by a fixed stored value.
			if (0 == player.cooldown * -1085159769) {
				player.turnTowards(player.lastMoveTick * 673602185, 2074409898);
				player.lastMoveTick = 1286390855;
			}
		}

		if (0 != (mask & 4)) {
			int facingTile = buffer.getUShortLEA(-1510549248);
			// 65535 is read as -1, meaning no target.
			if (facingTile == 65535)
				facingTile = -1;

			player.targetIndex = facingTile * 1728798509;
		}

		if ((mask & 32768) != 0) {
			// A count of 0 still passes three empty arrays to updateActiveSounds.
			int soundCount = buffer.getUByteNegateD(511169434);

			int[] soundIds = new int[soundCount];
			int[] soundTypes = new int[soundCount];
			int[] audioRanges = new int[soundCount];
			for (int soundIndex = 0; soundIndex < soundCount; soundIndex++) {
				soundIds[soundIndex] = buffer.getSmartOrMinusOne(-1814900217);
				soundTypes[soundIndex] = buffer.getUByte(662058548);
				audioRanges[soundIndex] = buffer.getShortLEF((byte) 0);
			}

			MathTables.updateActiveSounds(player, soundIds, soundTypes, audioRanges, 1658446795);
		}

		if (0 != (mask & 262144)) {
			// The renderer is cleared before the count, which is read straight from the backing
			// array. Each entry's type byte picks a ScriptValueType2, and slotReader reads the key
			// and value.
			player.renderer.clear(1209747302);
			buffer.position -= 1175540138;
			int count = buffer.buffer[(buffer.position += 1559713579)
					* 512274307 - 1] & 255;
			for (int i = 0; i < count; i++) {
				int type = buffer.getByteSub(-937139806);
				ScriptValueType2 scriptValueType2 = (ScriptValueType2) ClanUtils
						.findById(ScriptValueType2.values((byte) 77), type, (byte) 21);
				SlotChecker slotChecker = Timer.slotReader
						.readSlot(buffer, scriptValueType2, (byte) 42);

				player.renderer.put(
						slotChecker.key * -332256825, slotChecker.value, 1593198274);
			}
		}

		if ((mask & 1048576) != 0) {
			// Hidden only when the byte is exactly 1; any other value clears it.
			player.hidden = buffer.getUByteComplement((byte) -7) == 1;
		}

		if (0 != (mask & 8388608)) {
			int id = buffer.getShortLEF((byte) 0);
			int data = buffer.getIntReversed((byte) -50);

			if (65535 == id) {
				id = -1;
			}

			// Modifier byte: bits 0 to 2 hold the type, 3 to 6 the priority (15 means -1) and bit
			// 7 the prefab flag. For example, 154 gives type 2, priority 3 and prefab 1. Slot
			// number 4 is passed.
			final int modifier = buffer.getUByteNegateD(-1084708184);
			final int equal = modifier & 7;
			int priority = modifier >> 3 & 15;

			if (priority == 15) {
				priority = -1;
			}

			final int prefab = modifier >> 7 & 1;

			player.updateSlot(id, data, equal, priority, 1 == prefab, 4, (byte) -61);
		}

		if ((mask & 4194304) != 0) {
			player.effectClipX = buffer.getRawByte((byte) -39);
			player.effectClipY = buffer.getByteNegate(-1688166706);
			player.effectClipZ = buffer.getRawByte((byte) 51);
			player.effectFlags = (byte) buffer.getUByteComplement((byte) -41);
			// Start and end are stored as absolute cycles: the current gameCycle plus the offsets
			// read.
			player.effectStart = (client.gameCycle + buffer.getUShortLEA(-1307936905)) * -936684037;
			player.effectEnd = (client.gameCycle + buffer.getByteA2(2146700125)) * 1685468089;
		}

		if ((mask & 16) != 0) {
			// Base and start offsets are relative to the current path tile, and end offsets to the
			// plane. Delay and the second timer are made absolute against gameCycle.
			player.baseX = buffer.getByteComplement(1888548367) * 1333741911;
			player.baseY = buffer.getRawByte((byte) 9) * -165736565;
			player.startX = buffer.getByteNegate(-207071345) * 1903833503;
			player.startY = buffer.getRawByte((byte) -26) * -765046939;
			player.endX = buffer.getRawByte((byte) 40) * 1091857731;
			player.endY = buffer.getByteSubB(770385028) * -1388711563;
			player.hitDelay = (buffer
					.getByteA2(2147292822) + client.gameCycle) * 163184139;
			player.combatLevel = (buffer
					.getShortLEF((byte) 0) + client.gameCycle) * -1811032435;
			player.speed = buffer.getShortLEA((byte) -113) * 1773192751;
			// cooldown and hitCount are reset with each new block of this kind.
			player.cooldown = -273972969;
			player.hitCount = 0;
			player.baseX += player.pathX[0] * 1333741911;
			player.baseY += player.pathY[0] * -165736565;
			player.startX += 1903833503 * player.pathX[0];
			player.startY += player.pathY[0] * -765046939;
			player.endX += player.plane * 1091857731;
			player.endY += player.plane * -1388711563;
		}

		if ((mask & 16384) != 0) {
			String message = buffer.getString(-1496080604);
			// Only the local player's own message also opens a dialog; every player's message is
			// drawn overhead.
			if (CipherUtils.localPlayer == player) {
				AppletHolder.showDialog(
						2, 0, player.getDisplayName(true, 1428820993),
						player.getName(false, (byte) -39), player.displayName, message, null, 1998095351);
			}

			player.drawOverheadText(message, 0, 0, -944855548);
		}

		if (0 != (mask & 524288)) {
			// Same entry format as the 262144 block, but the renderer is not cleared first and
			// type bytes use getUByte.
			buffer.position -= 1175540138;
			int count = buffer.buffer[(buffer.position += 1559713579)
					* 512274307 - 1] & 255;
			for (int i = 0; i < count; i++) {
				int type = buffer.getUByte(538307034);
				ScriptValueType2 scriptValueType2 = (ScriptValueType2) ClanUtils
						.findById(ScriptValueType2.values((byte) 15), type, (byte) 68);
				SlotChecker slotChecker = Timer.slotReader.readSlot(buffer,
						scriptValueType2, (byte) -11);
				player.renderer.put(
						slotChecker.key * -332256825, slotChecker.value, 1308145113);
			}
		}

		if ((mask & 65536) != 0) {
			int item = buffer.getShortLEA((byte) -59);
			int data = buffer.getIntMixed((byte) 32);

			if (65535 == item) {
				item = -1;
			}

			// Same modifier layout as the 8388608 block, for slot number 3.
			final int value = buffer.getByteSub(-220265062);
			final int type = value & 7;
			int equipment = value >> 3 & 15;

			if (equipment == 15) {
				equipment = -1;
			}

			final int prefab = value >> 7 & 1;

			player.updateSlot(item, data, type, equipment, 1 == prefab, 3, (byte) -106);
		}

		if (0 != (mask & 1)) {
			// The bytes are copied into their own Buffer and cached per slot, so addLocalPlayer
			// can replay them later, and then applied now.
			int maskDataSize = buffer.getUByteNegateD(628981379);
			byte[] maskData = new byte[maskDataSize];
			Buffer packetBuffer = new Buffer(maskData);
			buffer.getBytes(maskData, 0, maskDataSize, (byte) -110);
			playerUpdateBuffers[index] = packetBuffer;
			player.readUpdateInfo(packetBuffer, (byte) -81);
		}

		if (0 != (mask & 2)) {
			int hitCount = buffer.getUByte(1646673355);
			if (hitCount > 0) {
				for (int index2 = 0; index2 < hitCount; index2++) {
					int textTypeB = -1;
					int textColourB = -1;
					int textTypeC = -1;
					// Key 32767 means an extended entry with a new key, a value and two extra
					// fields. Key 32766 means key -1 with a complement-byte value. Any other key
					// reads one value. A text type follows in every case.
					int key = buffer.getSmartOffset((short) 595);
					int value;

					if (key == 32767) {
						key = buffer.getSmartOffset((short) 595);
						value = buffer.getSmartOffset((short) 595);
						textTypeB = buffer.getSmartOffset((short) 595);
						textTypeC = buffer.getSmartOffset((short) 595);
					} else if (key != 32766) {
						value = buffer.getSmartOffset((short) 595);
					} else {
						key = -1;
						value = buffer.getUByteComplement((byte) -42);
					}

					int textType = buffer.getSmartOffset((short) 595);

					player.insertSlot(
							key, value, textTypeB, textTypeC, client.gameCycle, textType, (byte) -18);
				}
			}

			int timedHitCount = buffer.getUByte(1908366387);
			if (timedHitCount > 0) {
				for (int index2 = 0; index2 < timedHitCount; index2++) {
					int timedKey = buffer.getSmartOffset((short) 595);
					int timedValue = buffer.getSmartOffset((short) 595);
					// A value of 32767 cancels the effect at this key and reads nothing more.
					// wideValueB is read only when the value is positive and otherwise copies
					// narrowValueB.
					if (32767 != timedValue) {
						int startTick = buffer.getSmartOffset((short) 595);
						int narrowValueB = buffer.getByteSub(789502392);
						int wideValueB = timedValue > 0 ? buffer.getUByteNegateD(-1754195743) : narrowValueB;
						player.queueEffect(timedKey, client.gameCycle, timedValue,
								startTick, narrowValueB, wideValueB, 613747711);
					} else {
						player.cancelEffectAt(timedKey, 1020535255);
					}
				}
			}
		}

		if (0 != (mask & 1024)) {
			// The animation set is looked up by a single byte in valuesSubset.
			player.animationSet = (Priority3) ClanUtils.findById(
					Priority3.valuesSubset(-885101454), buffer.getUByteNegateD(-438625721), (byte) -40);
			// Unknown ids fall back to LOW, so animationSet is never left null here.
			if (player.animationSet == null) {
				player.animationSet = Priority3.LOW;
			}
		}

		if (0 != (mask & 131072)) {
			final int length = buffer.getUByteComplement((byte) -13);
			int[] values = new int[length];
			int[] types = new int[length];
			for (int index2 = 0; index2 < length; index2++) {
				int item = buffer.getUShortLEA(-1605800853);
				// When both top bits (49152) of the 16-bit value are set, 16 more bits follow. For
				// example, 0xC012 becomes 0xC012 shifted left 16, ORed with the next value.
				if (49152 == (item & 49152)) {
					item = (item << 16) | buffer.getShortLEF((byte) 0);
				}

				values[index2] = item;
				types[index2] = buffer.getByteA2(2147226319);
			}

			player.applyPartMasks(values, types, -1431715082);
		}

		if ((mask & 2097152) != 0) {
			final String text = buffer.getString(-809565225);
			final int value = buffer.getUByteComplement((byte) -77);

			// Bit 0 of the value byte opens a dialog, which receives the whole byte. The text is
			// drawn overhead either way.
			if (0 != (value & 1)) {
				AppletHolder.showDialog(2, value, player.getDisplayName(true, -1648975183),
						player.getName(false, (byte) -75), player.displayName, text, null, 1225437481);
			}

			player.drawOverheadText(text, 0, 0, -944855548);
		}

		if ((mask & 64) != 0) {
			// Exactly four smart values, then one byte, are passed to applyAnimation.
			int[] animationIndices = new int[4];
			for (int partIndex = 0; partIndex < 4; partIndex++) {
				animationIndices[partIndex] = buffer.getSmartOrMinusOne(-1577374460);
			}

			ConfigGroup.applyAnimation(player, animationIndices, buffer.getUByteComplement((byte) -123), false,
					-1113750343);
		}

		if (0 != (mask & 2048)) {
			// Same as the bit 1 block, but copied with getBytesSub, cached in slotUpdateBuffers
			// and applied with readSlotDataC.
			int maskDataSize = buffer.getUByteNegateD(160512702);
			byte[] maskData = new byte[maskDataSize];
			Buffer packetBuffer = new Buffer(maskData);
			buffer.getBytesSub(maskData, 0, maskDataSize, (byte) -128);
			slotUpdateBuffers[index] = packetBuffer;
			player.readSlotDataC(packetBuffer, -1713865614);
		}

		if ((mask & 8192) != 0) {
			int item = buffer.getShortLEA((byte) -24);
			int data = buffer.getIntMixed3(-1960990554);

			if (item == 65535) {
				item = -1;
			}

			// Same modifier layout, for slot number 1.
			final int value = buffer.getUByteComplement((byte) -122);
			final int type = value & 7;
			int equipment = value >> 3 & 15;

			if (equipment == 15) {
				equipment = -1;
			}

			final int prefab = value >> 7 & 1;

			player.updateSlot(item, data, type, equipment, 1 == prefab, 1, (byte) -80);
		}

		if ((mask & 128) != 0) {
			int item = buffer.getShortLEA((byte) -127);
			int data = buffer.getIntMixed((byte) 90);

			if (item == 65535) {
				item = -1;
			}

			// Same modifier layout read with getUByte, for slot number 0.
			final int value = buffer.getUByte(2051150735);
			final int type = value & 7;
			int equipment = value >> 3 & 15;

			if (15 == equipment) {
				equipment = -1;
			}

			final int prefab = value >> 7 & 1;

			player.updateSlot(item, data, type, equipment, 1 == prefab, 0, (byte) -87);
		}

		if ((mask & 256) != 0) {
			// The item comes from getByteA2 and the modifier from getByteSub, for slot number 2.
			int item = buffer.getByteA2(2147420671);
			int data = buffer.getIntReversed((byte) 1);

			if (item == 65535) {
				item = -1;
			}

			final int value = buffer.getByteSub(-2067797498);
			final int type = value & 7;
			int equipment = value >> 3 & 15;

			if (15 == equipment) {
				equipment = -1;
			}

			final int prefab = value >> 7 & 1;

			player.updateSlot(item, data, type, equipment, 1 == prefab, 2, (byte) -81);
		}
	}

	/**
	 * Read player data masks from the current buffer.
	 * 
	 * @param buffer The current buffer.
	 * @param index  The player index.
	 * @param player Player object.
	 * @param mask   The player synchronization mask.
	 */
	static final void readPlayerUpdateMasksAlt(CipheredPacket buffer, int index, Player player, int mask) {
		// Same block order and formats as readPlayerUpdateMasks.
		if (0 != (mask & 32)) {
			player.lastMoveTick = buffer.getShortLEA((byte) -91) * -1286390855;
			if (0 == player.cooldown * -1085159769) {
				player.turnTowards(player.lastMoveTick * 673602185, 2058152275);
				player.lastMoveTick = 1286390855;
			}
		}

		if (0 != (mask & 4)) {
			int facingTile = buffer.getUShortLEA(-576498733);
			if (facingTile == 65535)
				facingTile = -1;

			player.targetIndex = facingTile * 1728798509;
		}

		// Sound block: a count byte, then a smart id, a type byte and a short for each sound.
		if ((mask & 32768) != 0) {
			int soundCount = buffer.getUByteNegateD(1355393246);

			int[] soundIds = new int[soundCount];
			int[] soundTypes = new int[soundCount];
			int[] audioRanges = new int[soundCount];
			for (int soundIndex = 0; soundIndex < soundCount; soundIndex++) {
				soundIds[soundIndex] = buffer.getSmartOrMinusOne(508493430);
				soundTypes[soundIndex] = buffer.getUByte(1317538117);
				audioRanges[soundIndex] = buffer.getShortLEF((byte) 0);
			}

			MathTables.updateActiveSounds(player, soundIds, soundTypes, audioRanges, -232032883);
		}

		// The renderer is cleared and refilled from typed entries, as in readPlayerUpdateMasks.
		if (0 != (mask & 262144)) {
			player.renderer.clear(1549690389);
			buffer.position -= 1175540138;
			int count = buffer.buffer[(buffer.position += 1559713579)
					* 512274307 - 1] & 255;
			for (int i = 0; i < count; i++) {
				int type = buffer.getByteSub(1335774991);
				ScriptValueType2 scriptValueType2 = (ScriptValueType2) ClanUtils.findById(
						ScriptValueType2.values((byte) -26), type, (byte) 55);
				SlotChecker slotChecker = Timer.slotReader
						.readSlot(buffer, scriptValueType2, (byte) 8);

				player.renderer.put(
						slotChecker.key * -332256825, slotChecker.value, 1869363394);
			}
		}

		if ((mask & 1048576) != 0) {
			player.hidden = buffer.getUByteComplement((byte) -121) == 1;
		}

		if (0 != (mask & 8388608)) {
			int id = buffer.getShortLEF((byte) 0);
			int data = buffer.getIntReversed((byte) 34);

			if (65535 == id) {
				id = -1;
			}

			final int modifier = buffer.getUByteNegateD(139030524);
			final int equal = modifier & 7;
			int priority = modifier >> 3 & 15;

			if (priority == 15) {
				priority = -1;
			}

			final int prefab = modifier >> 7 & 1;

			player.updateSlot(id, data, equal, priority, 1 == prefab, 4, (byte) -99);
		}

		if ((mask & 4194304) != 0) {
			player.effectClipX = buffer.getRawByte((byte) 7);
			player.effectClipY = buffer.getByteNegate(-1447274407);
			player.effectClipZ = buffer.getRawByte((byte) 10);
			player.effectFlags = (byte) buffer.getUByteComplement((byte) -64);
			player.effectStart = (client.gameCycle + buffer.getUShortLEA(-900433592)) * -936684037;
			player.effectEnd = (client.gameCycle + buffer.getByteA2(2146394394)) * 1685468089;
		}

		// Base and start are relative to the path tile and end is relative to the plane, as in
		// readPlayerUpdateMasks.
		if ((mask & 16) != 0) {
			player.baseX = buffer.getByteComplement(1888548367) * 1333741911;
			player.baseY = buffer.getRawByte((byte) 110) * -165736565;
			player.startX = buffer.getByteNegate(-669116234) * 1903833503;
			player.startY = buffer.getRawByte((byte) -83) * -765046939;
			player.endX = buffer.getRawByte((byte) 38) * 1091857731;
			player.endY = buffer.getByteSubB(1141939469) * -1388711563;
			player.hitDelay = (buffer
					.getByteA2(2147084072) + client.gameCycle) * 163184139;
			player.combatLevel = (buffer
					.getShortLEF((byte) 0) + client.gameCycle) * -1811032435;
			player.speed = buffer.getShortLEA((byte) -104) * 1773192751;
			player.cooldown = -273972969;
			player.hitCount = 0;
			player.baseX += player.pathX[0] * 1333741911;
			player.baseY += player.pathY[0] * -165736565;
			player.startX += 1903833503 * player.pathX[0];
			player.startY += player.pathY[0] * -765046939;
			player.endX += player.plane * 1091857731;
			player.endY += player.plane * -1388711563;
		}

		if ((mask & 16384) != 0) {
			String message = buffer.getString(56346251);
			if (CipherUtils.localPlayer == player) {
				AppletHolder.showDialog(2, 0, player.getDisplayName(true, -1969050109), player.getName(false, (byte) -11),
						player.displayName, message, null, 348305690);
			}

			player.drawOverheadText(message, 0, 0, -944855548);
		}

		if (0 != (mask & 524288)) {
			buffer.position -= 1175540138;
			int count = buffer.buffer[(buffer.position += 1559713579)
					* 512274307 - 1] & 255;
			for (int i = 0; i < count; i++) {
				int type = buffer.getUByte(1387663380);
				ScriptValueType2 scriptValueType2 = (ScriptValueType2) ClanUtils.findById(
						ScriptValueType2.values((byte) -63), type, (byte) -2);
				SlotChecker slotChecker = Timer.slotReader
						.readSlot(buffer, scriptValueType2, (byte) 103);

				player.renderer.put(
						slotChecker.key * -332256825, slotChecker.value, 1985681757);
			}
		}

		if ((mask & 65536) != 0) {
			int item = buffer.getShortLEA((byte) -50);
			int data = buffer.getIntMixed((byte) 102);

			if (65535 == item) {
				item = -1;
			}

			final int value = buffer.getByteSub(-393906844);
			final int type = value & 7;
			int equipment = value >> 3 & 15;

			if (equipment == 15) {
				equipment = -1;
			}

			final int prefab = value >> 7 & 1;

			player.updateSlot(item, data, type, equipment, 1 == prefab, 3, (byte) -54);
		}

		// Cached per slot so addLocalPlayer can replay it onto a new Player.
		if (0 != (mask & 1)) {
			int maskDataSize = buffer.getUByteNegateD(1541637265);
			byte[] maskData = new byte[maskDataSize];
			Buffer packetBuffer = new Buffer(maskData);
			buffer.getBytes(maskData, 0, maskDataSize, (byte) -69);
			playerUpdateBuffers[index] = packetBuffer;
			player.readUpdateInfo(packetBuffer, (byte) -96);
		}

		// Hit entries, then timed entries, with the same sentinel keys 32767 and 32766 and the
		// same cancel value.
		if (0 != (mask & 2)) {
			int hitCount = buffer.getUByte(1721472321);
			if (hitCount > 0) {
				for (int index2 = 0; index2 < hitCount; index2++) {
					int textTypeB = -1;
					int textColourB = -1;
					int textTypeC = -1;
					int key = buffer.getSmartOffset((short) 595);
					int value;

					if (key == 32767) {
						key = buffer.getSmartOffset((short) 595);
						value = buffer.getSmartOffset((short) 595);
						textTypeB = buffer.getSmartOffset((short) 595);
						textTypeC = buffer.getSmartOffset((short) 595);
					} else if (key != 32766) {
						value = buffer.getSmartOffset((short) 595);
					} else {
						key = -1;
						value = buffer.getUByteComplement((byte) -98);
					}

					int textType = buffer.getSmartOffset((short) 595);

					player.insertSlot(
							key, value, textTypeB, textTypeC, client.gameCycle, textType, (byte) 43);
				}
			}

			int timedHitCount = buffer.getUByte(1889976614);
			if (timedHitCount > 0) {
				for (int index2 = 0; index2 < timedHitCount; index2++) {
					int timedKey = buffer.getSmartOffset((short) 595);
					int timedValue = buffer.getSmartOffset((short) 595);
					if (32767 != timedValue) {
						int startTick = buffer.getSmartOffset((short) 595);
						int narrowValueB = buffer.getByteSub(-289620985);
						int wideValueB = timedValue > 0 ? buffer.getUByteNegateD(-17981259) : narrowValueB;
						player.queueEffect(timedKey, client.gameCycle, timedValue,
								startTick, narrowValueB, wideValueB, -297850452);
					} else {
						player.cancelEffectAt(timedKey, 1904796515);
					}
				}
			}
		}

		if (0 != (mask & 1024)) {
			player.animationSet = (Priority3) ClanUtils.findById(
					Priority3.valuesSubset(-1533675070), buffer.getUByteNegateD(-1113864189), (byte) -90);
			if (player.animationSet == null) {
				player.animationSet = Priority3.LOW;
			}
		}

		// Values whose two top bits are set read 16 more bits.
		if (0 != (mask & 131072)) {
			final int length = buffer.getUByteComplement((byte) -81);
			int[] values = new int[length];
			int[] types = new int[length];
			for (int index2 = 0; index2 < length; index2++) {
				int item = buffer.getUShortLEA(-1540194526);
				if (49152 == (item & 49152)) {
					item = (item << 16) | buffer.getShortLEF((byte) 0);
				}

				values[index2] = item;
				types[index2] = buffer.getByteA2(2147152571);
			}

			player.applyPartMasks(values, types, -1431715082);
		}

		if ((mask & 2097152) != 0) {
			final String text = buffer.getString(-2008842398);
			final int value = buffer.getUByteComplement((byte) -12);

			if (0 != (value & 1)) {
				AppletHolder.showDialog(2, value, player.getDisplayName(true, 444599232),
						player.getName(false, (byte) -69), player.displayName, text, null, -1822445125);
			}

			player.drawOverheadText(text, 0, 0, -944855548);
		}

		if ((mask & 64) != 0) {
			int[] animationIndices = new int[4];
			for (int partIndex = 0; partIndex < 4; partIndex++) {
				animationIndices[partIndex] = buffer.getSmartOrMinusOne(-311103018);
			}

			ConfigGroup.applyAnimation(player, animationIndices, buffer.getUByteComplement((byte) -125), false,
					1652742606);
		}

		// Cached in slotUpdateBuffers and applied with readSlotDataC.
		if (0 != (mask & 2048)) {
			int maskDataSize = buffer.getUByteNegateD(-268225578);
			byte[] maskData = new byte[maskDataSize];
			Buffer packetBuffer = new Buffer(maskData);
			buffer.getBytesSub(maskData, 0, maskDataSize, (byte) 11);
			slotUpdateBuffers[index] = packetBuffer;
			player.readSlotDataC(packetBuffer, -1961187610);
		}

		if ((mask & 8192) != 0) {
			int item = buffer.getShortLEA((byte) -38);
			int data = buffer.getIntMixed3(-1687417405);

			if (item == 65535) {
				item = -1;
			}

			final int value = buffer.getUByteComplement((byte) -64);
			final int type = value & 7;
			int equipment = value >> 3 & 15;

			if (equipment == 15) {
				equipment = -1;
			}

			final int prefab = value >> 7 & 1;

			player.updateSlot(item, data, type, equipment, 1 == prefab, 1, (byte) -101);
		}

		if ((mask & 128) != 0) {
			int item = buffer.getShortLEA((byte) -104);
			int data = buffer.getIntMixed((byte) 101);

			if (item == 65535) {
				item = -1;
			}

			final int value = buffer.getUByte(1377608149);
			final int type = value & 7;
			int equipment = value >> 3 & 15;

			if (15 == equipment) {
				equipment = -1;
			}

			final int prefab = value >> 7 & 1;

			player.updateSlot(item, data, type, equipment, 1 == prefab, 0, (byte) -87);
		}

		if ((mask & 256) != 0) {
			int item = buffer.getByteA2(2146981748);
			int data = buffer.getIntReversed((byte) -90);

			if (item == 65535) {
				item = -1;
			}

			final int value = buffer.getByteSub(1393219287);
			final int type = value & 7;
			int equipment = value >> 3 & 15;

			if (15 == equipment) {
				equipment = -1;
			}

			final int prefab = value >> 7 & 1;

			player.updateSlot(item, data, type, equipment, 1 == prefab, 2, (byte) -82);
		}
	}

	/**
	 * Read the player update information.
	 *
	 * @param buffer The buffer.
	 */
	static final void readPlayerUpdates(CipheredPacket buffer) {
		// Visits the slots queued by the movement decoders this cycle, in queue order.
		for (int i = 0; i < pendingRemovalCount * -942874177; i++) {
			// A 16-bit value before each mask is read and discarded, keeping the stream aligned.
			buffer.getShortLEF((byte) 0);

			int index = pendingRemovalIndices[i];
			Player player = client.players[index];
			// The low byte comes first. Bit 8 adds a second byte, and bit 512, which sits in that
			// second byte, adds a third. For example, 0x28, then 0x02, then 0x01 gives 0x010228.
			int mask = buffer.getUByte(1178838737);
			if (0 != (mask & 8)) {
				mask += buffer.getUByte(1399507904) << 8;
			}
			if ((mask & 512) != 0) {
				mask += buffer.getUByte(728489680) << 16;
			}

			// The assembled mask and the slot's Player go to applyEntityUpdate, which reads the
			// blocks the mask flags.
			SwitchState.applyEntityUpdate(buffer, index, player, mask, (byte) 13);
		}
	}

	/**
	 * Read the player update information.
	 *
	 * @param buffer The buffer.
	 */
	static final void readPlayerUpdatesAlt(CipheredPacket buffer) {
		// Same queue walk and mask extension as readPlayerUpdates.
		for (int i = 0; i < pendingRemovalCount * -942874177; i++) {
			buffer.getShortLEF((byte) 0);

			int index = pendingRemovalIndices[i];
			Player player = client.players[index];
			int mask = buffer.getUByte(1802463402);
			if (0 != (mask & 8)) {
				mask += buffer.getUByte(2083780352) << 8;
			}
			if ((mask & 512) != 0) {
				mask += buffer.getUByte(1525732754) << 16;
			}

			SwitchState.applyEntityUpdate(buffer, index, player, mask, (byte) 13);
		}
	}

	/**
	 * Adjust the script timer.
	 * 
	 * @param state      The script state.
	 * @param timerValue Unused.
	 */
	static final void adjustTimer(ScriptState state, int timerValue) {
		// Changes the stored int stack size by a fixed step. The timerValue argument is not read.
		state.intStackSize -= 1573196861;
	}

	/**
	 * Same clearing as resetSyncArrays: only the local count and the four per-slot caches.
	 */
	static void resetSyncArraysB() {
		localPlayerCount = 0;
		for (int index = 0; index < 2048; index++) {
			playerUpdateBuffers[index] = null;
			slotUpdateBuffers[index] = null;
			moveDirections[index] = ScaleLevel.DEFAULT.code;
			pendingChanges[index] = null;
		}
	}

	/**
	 * Same clearing as resetSyncArrays: only the local count and the four per-slot caches.
	 */
	static void resetSyncArraysC() {
		localPlayerCount = 0;
		for (int index = 0; index < 2048; index++) {
			playerUpdateBuffers[index] = null;
			slotUpdateBuffers[index] = null;
			moveDirections[index] = ScaleLevel.DEFAULT.code;
			pendingChanges[index] = null;
		}
	}

	/**
	 * Same clearing as resetSyncArrays: only the local count and the four per-slot caches.
	 */
	static void resetSyncArraysD() {
		localPlayerCount = 0;
		for (int index = 0; index < 2048; index++) {
			playerUpdateBuffers[index] = null;
			slotUpdateBuffers[index] = null;
			moveDirections[index] = ScaleLevel.DEFAULT.code;
			pendingChanges[index] = null;
		}
	}

	/**
	 * Same clearing as resetSyncArrays: only the local count and the four per-slot caches.
	 */
	static void resetSyncArraysE() {
		localPlayerCount = 0;
		for (int index = 0; index < 2048; index++) {
			playerUpdateBuffers[index] = null;
			slotUpdateBuffers[index] = null;
			moveDirections[index] = ScaleLevel.DEFAULT.code;
			pendingChanges[index] = null;
		}
	}

}
