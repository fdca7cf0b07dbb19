/*
 * Decodes the per-cycle player synchronisation stream, made of a bit-packed section and
 * byte-aligned mask blocks. The bit section skips, moves, adds or removes each of the 2048 slots,
 * and the mask blocks update fields of the players queued during that section. The readSyncBits
 * variants walk active slots and then inactive slots, two passes each, and hand single entries to
 * readSceneEntry or decodeLocUpdate. Each variant then rebuilds playerIndices and npcIndices from
 * client.players. The movement readers append slots to removalIndices, which readExtendedInfos
 * walks to read each queued slot's mask and pass it to applyPlayerUpdates. initLocalPlayer seeds
 * the local player, the per-slot region entries and the index lists that the later passes read,
 * and the reset methods clear the per-slot caches.
 */
package unnamed;

public class PlayerSync {
    /**
     * Number of valid entries in npcIndices, kept in scaled form. Reads multiply it by 1620693293
     * and appends add 1975363237, so any new code that touches it has to use the same pair of
     * constants.
     */
    static int idleCount = 0;
    static final int DEFAULT_SLOT = 1;
    /**
     * Per-slot skip history. A sync pass sets bit 0x2 when it skips the slot this cycle, and the
     * right shift at the end of each readSyncBits variant moves that bit into 0x1. Bit 0x1 then
     * picks the pass that handles the slot in the next cycle.
     */
    static byte[] updateFlags = new byte[2048];
    /**
     * Movement type byte per slot, passed to every moveToTile call. It is set to the walk entry
     * for an extra step, or to the decoded type minus one for jumps, and the reset methods put it
     * back to the default entry.
     */
    static byte[] moveFlags = new byte[2048];
    /**
     * Copy of the latest 0x1 mask block for each slot, kept so that initLocalPlayer can parse the
     * same bytes again through readFullUpdate.
     */
    static BufferReader[] extendedInfo1 = new BufferReader[2048];
    static final boolean assertionsDisabled = !PlayerSync.class.desiredAssertionStatus();
    /**
     * Slots that had no object in client.players when the lists were last rebuilt, stored in
     * ascending order; only the first idleCount entries are meaningful.
     */
    static int[] npcIndices = new int[2048];
    /**
     * Per-slot record of a player's packed region position, mode, extra value, priority and active
     * flag. It is written when readPlayerMove removes a player and seeded for every other slot by
     * initLocalPlayer.
     */
    static NativeHelper[] cacheEntries = new NativeHelper[2048];
    /**
     * Length of removalIndices in scaled form. Reads use -942874177 and appends subtract
     * 1228665281, and both finish methods zero it before an update is decoded.
     */
    static int removedCount = 0;
    /**
     * Slots whose movement entry had its first bit set, in the order those entries appeared;
     * readExtendedInfos reads one mask block per entry in this same order.
     */
    static int[] removalIndices = new int[2048];
    static final int SECOND_SLOT = 2;
    /**
     * Length of playerIndices in scaled form. It is read with the multiplier 2042671123 and grown
     * by adding 1383504411 each time an index is appended.
     */
    public static int playerCount = 0;
    /**
     * Copy of the latest 0x800 mask block for each slot, replayed through readSlotsC when
     * initLocalPlayer creates the local player.
     */
    static BufferReader[] extendedInfo2 = new BufferReader[2048];
    /**
     * Slots that had a player object at the last rebuild, in ascending order, with the local slot
     * alone in the list right after initLocalPlayer.
     */
    static int[] playerIndices = new int[2048];
    public static short[][] tileData;

    /**
     * Clears the extended-update queue, then calls readSpec and readPlayerUpdates on the same
     * reader in that order. It throws if the final byte position differs from expected, and the
     * message gives the actual position first and the expected position second.
     */
    static final void finishPlayerSync(BitReader bits, int expected) {
        removedCount = 0;
        ShaderSpec.readSpec(bits, -1059909556);
        GainCurve.readPlayerUpdates(bits, (byte) -23);
        // The check runs only after both readers have finished, so a block that reads too few or
        // too many bytes shows up here and not inside the reader that caused it.
        if (expected != 512274307 * bits.position) {
            throw new RuntimeException(512274307 * bits.position + " " + expected);
        }
    }

    /**
     * Applies every mask block whose bit is set in mask. The if-blocks run in a fixed order that
     * matches the byte order of the stream, so they must not be reordered. Each block consumes
     * exactly its own fields, and one read too many or too few shifts every block after it. index
     * selects the slot whose cached buffers the 0x1 and 0x800 blocks overwrite.
     */
    static final void readPlayerMasks(BitReader bits, int index, PlayerEntity player, int mask) {
        // Reads a 16-bit value into idleTicks2. When pendingTicks reads as zero, that value goes
        // straight to resetIdle and idleTicks2 is then overwritten with a fixed constant.
        if (0 != (mask & 0x20)) {
            player.idleTicks2 = bits.readUnsignedShort((byte) -9) * -1286390855;
            if (0 == -1085159769 * player.pendingTicks) {
                player.resetIdle(673602185 * player.idleTicks2, 2074409898);
                player.idleTicks2 = 1286390855;
            }
        }
        if (0 != (mask & 0x4)) {
            // 65535 is the sentinel for no value and is stored as -1.
            int value = bits.readUnsignedShortB(-1510549248);
            if (value == 65535) {
                value = -1;
            }
            player.extraFlags = value * 1728798509;
        }
        if ((mask & 0x8000) != 0) {
            // The count comes from one unsigned byte, so there are at most 255 triples. Three
            // arrays of equal length go to applyHits with matching positions, and a count of zero
            // passes three empty arrays.
            int count = bits.readUnsignedByte(511169434);
            int[] ids = new int[count];
            int[] values = new int[count];
            int[] tags = new int[count];
            for (int j = 0; j < count; j++) {
                ids[j] = bits.readIntA(-1814900217);
                values[j] = bits.readByteValue(662058548);
                tags[j] = bits.readShortValue((byte) 0);
            }
            SynthConfig.applyHits(player, ids, values, tags, 1658446795);
        }
        if (0 != (mask & 0x40000)) {
            // controlSink is emptied before the new entries are added, so this block replaces the
            // previous set instead of merging into it.
            player.controlSink.reset(1209747302);
            // reads one unsigned byte straight from the buffer
            bits.position -= 1175540138;
            int count = bits.buffer[(512274307 * (bits.position += 1559713579)) - 1] & 0xff;
            // The masked count byte limits this loop to 0-255 entries.
            for (int n = 0; n < count; n++) {
                // Each entry is a param type found by slot id among all types, followed by a value
                // whose encoding decodeEntry chooses from that type. The resulting hash and value
                // are then stored in controlSink.
                int slot = bits.readSmallSigned(-937139806);
                ParamType paramType = (ParamType) RenderBenchmark.findById(ParamType.getAllTypes((byte) 77), slot, (byte) 21);
                HashUtil entry = Clock2.systemClock.decodeEntry(bits, paramType, (byte) 42);
                player.controlSink.add(-332256825 * entry.hash, entry.value, 1593198274);
            }
        }
        if ((mask & 0x100000) != 0) {
            // Stores true only when the byte is exactly 1; any other byte value gives false.
            player.ready = bits.readByteB((byte) -7) == 1;
        }
        if (0 != (mask & 0x800000)) {
            // Hit splat: an id where 65535 means none (-1), then an amount and a packed byte. The
            // low three bits are the type, bits 3-6 a sub-value where 15 means -1, and bit 7 a
            // flag. Example: packed 155 gives type 3, sub 3 and flag true, while packed 122 gives
            // type 2, sub -1 and flag false. Each of the five splat blocks passes a different
            // constant from 0 to 4; this one passes 4.
            int id = bits.readShortValue((byte) 0);
            int amount = bits.readSignedByte((byte) -50);
            if (65535 == id) {
                id = -1;
            }
            int packed = bits.readUnsignedByte(-1084708184);
            int type = packed & 0x7;
            int sub = (packed >> 3) & 0xf;
            if (sub == 15) {
                sub = -1;
            }
            player.addHitSplat(id, amount, type, sub, 1 == ((packed >> 7) & 0x1), 4, (byte) -61);
        }
        if ((mask & 0x400000) != 0) {
            // Reads three byte fields and a mode byte, then two 16-bit values, each offset by
            // client.baseX before it is stored.
            player.spotA = bits.readByteE((byte) -39);
            player.spotB = bits.readByteD(-1688166706);
            player.spotC = bits.readByteE((byte) 51);
            player.spotMode = (byte) bits.readByteB((byte) -41);
            player.spotBaseA = (client.baseX + bits.readUnsignedShortB(-1307936905)) * -936684037;
            player.spotBaseB = (client.baseX + bits.readShortB(2146700125)) * 1685468089;
        }
        if ((mask & 0x10) != 0) {
            // Reads six offsets and three further 16-bit values, then adds the player's current
            // tileX[0], tileY[0] and plane to the offsets. Each stored value is therefore the read
            // offset plus the current coordinate, both scaled by the same constant. Example:
            // offset 3 with tileX[0] 40 leaves the scaled form of 43 in moveDelayA. pendingTicks
            // and zeroCounter are reset in the same block.
            player.moveDelayA = bits.readByteC(1888548367) * 1333741911;
            player.moveDelayB = bits.readByteE((byte) 9) * -165736565;
            player.moveDelayC = bits.readByteD(-207071345) * 1903833503;
            player.moveDelayD = bits.readByteE((byte) -26) * -765046939;
            player.moveDelayE = bits.readByteE((byte) 40) * 1091857731;
            player.moveDelayF = bits.readShortC(770385028) * -1388711563;
            player.hpBaseA = (bits.readShortB(2147292822) + client.baseX) * 163184139;
            player.hpBaseB = (bits.readShortValue((byte) 0) + client.baseX) * -1811032435;
            player.hpBaseC = bits.readUnsignedShort((byte) -113) * 1773192751;
            player.pendingTicks = -273972969;
            player.zeroCounter = 0;
            player.moveDelayA += player.tileX[0] * 1333741911;
            player.moveDelayB += player.tileY[0] * -165736565;
            player.moveDelayC += 1903833503 * player.tileX[0];
            player.moveDelayD += player.tileY[0] * -765046939;
            player.moveDelayE += player.plane * 1091857731;
            player.moveDelayF += player.plane * -1388711563;
        }
        if ((mask & 0x4000) != 0) {
            // showSpeech gets the text in every case. openDialog also gets it, with 0 as its flags
            // argument, only when this player is PlayerData.activeNpc.
            String text = bits.readString(-1496080604);
            if (PlayerData.activeNpc == player) {
                ClientHost.openDialog(2, 0, player.getChatText(true, 1428820993), player.getNameForMode(false, (byte) -39), player.baseName, text, null, 1998095351);
            }
            player.showSpeech(text, 0, 0, -944855548);
        }
        if (0 != (mask & 0x80000)) {
            // reads one unsigned byte straight from the buffer
            bits.position -= 1175540138;
            // Same entry format as the 0x40000 block, except that the slot id is read with
            // readByteValue. controlSink is not cleared first, so these entries are added to
            // whatever it already holds.
            int count = bits.buffer[(512274307 * (bits.position += 1559713579)) - 1] & 0xff;
            for (int n = 0; n < count; n++) {
                int slot = bits.readByteValue(538307034);
                ParamType paramType = (ParamType) RenderBenchmark.findById(ParamType.getAllTypes((byte) 15), slot, (byte) 68);
                HashUtil entry = Clock2.systemClock.decodeEntry(bits, paramType, (byte) -11);
                player.controlSink.add(-332256825 * entry.hash, entry.value, 1308145113);
            }
        }
        if ((mask & 0x10000) != 0) {
            // Same splat layout as the 0x800000 block, with other encodings: an unsigned short id,
            // an amount from readUnsignedByteC and a packed byte from readSmallSigned. This block
            // passes 3.
            int id = bits.readUnsignedShort((byte) -59);
            int amount = bits.readUnsignedByteC((byte) 32);
            if (65535 == id) {
                id = -1;
            }
            int packed = bits.readSmallSigned(-220265062);
            int type = packed & 0x7;
            int sub = (packed >> 3) & 0xf;
            if (sub == 15) {
                sub = -1;
            }
            player.addHitSplat(id, amount, type, sub, (packed >> 7 & 0x1) == 1, 3, (byte) -106);
        }
        if ((mask & 0x1) != 0) {
            // Length-prefixed block of at most 255 bytes, copied into a new buffer. The buffer is
            // cached in extendedInfo1 before readFullUpdate parses it, so a later initLocalPlayer
            // for this slot can parse the same bytes again.
            int length = bits.readUnsignedByte(628981379);
            byte[] data = new byte[length];
            BufferReader buffer = new BufferReader(data);
            bits.readBytes(data, 0, length, (byte) -110);
            extendedInfo1[index] = buffer;
            player.readFullUpdate(buffer, (byte) -81);
        }
        if (0 != (mask & 0x2)) {
            // Two lists follow. In the first list each entry starts with a 16-bit id. 32767 is an
            // escape followed by the id, the value and two more shorts. 32766 means no id (-1) and
            // is followed by a one-byte value. Any other id is followed by a short value. Every
            // entry in this list then ends with a short time.
            int count = bits.readByteValue(1646673355);
            if (count > 0) {
                for (int j = 0; j < count; j++) {
                    int slotA = -1;
                    int slotB = -1;
                    int slotC = -1;
                    int slotId = bits.readShortD((short) 595);
                    int slotValue;
                    if (slotId == 32767) {
                        slotId = bits.readShortD((short) 595);
                        slotValue = bits.readShortD((short) 595);
                        slotA = bits.readShortD((short) 595);
                        slotC = bits.readShortD((short) 595);
                    } else if (slotId != 32766) {
                        slotValue = bits.readShortD((short) 595);
                    } else {
                        slotId = -1;
                        slotValue = bits.readByteB((byte) -42);
                    }
                    int slotTime = bits.readShortD((short) 595);
                    player.addHitMark(slotId, slotValue, slotA, slotC, client.baseX, slotTime, (byte) -18);
                }
            }
            // Second list: each entry is an id and a value, and value 32767 removes the mark with
            // that id with nothing more read. Otherwise a time and a packed byte follow. A second
            // byte is read only when the value is positive; otherwise the packed byte is passed
            // twice. Example: value 0 reads the time and one byte.
            int count2 = bits.readByteValue(1908366387);
            if (count2 > 0) {
                for (int j = 0; j < count2; j++) {
                    int slotId = bits.readShortD((short) 595);
                    int slotValue = bits.readShortD((short) 595);
                    if (32767 != slotValue) {
                        int slotTime = bits.readShortD((short) 595);
                        int packed = bits.readSmallSigned(789502392);
                        int packedB = slotValue > 0 ? bits.readUnsignedByte(-1754195743) : packed;
                        player.addHitMarkAlt(slotId, client.baseX, slotValue, slotTime, packed, packedB, 613747711);
                    } else {
                        player.removeHitMark(slotId, 1020535255);
                    }
                }
            }
        }
        if (0 != (mask & 0x400)) {
            // One byte picks a Priority3 from valuesSubset by id. An id with no match gives null,
            // which falls back to LOW.
            player.colorSet = (Priority3) RenderBenchmark.findById(Priority3.valuesSubset(-885101454), bits.readUnsignedByte(-438625721), (byte) -40);
            if (player.colorSet == null) {
                player.colorSet = Priority3.LOW;
            }
        }
        if (0 != (mask & 0x20000)) {
            // Each id is a 16-bit value. When its top two bits are both set, the value is widened
            // to 32 bits with a following short as the low half. Example: 0xC012 followed by
            // 0x0345 gives 0xC0120345, while 0x4012 stays 0x4012 and reads nothing extra. Each id
            // is paired with a short value at the same position.
            int count = bits.readByteB((byte) -13);
            int[] ids = new int[count];
            int[] values = new int[count];
            for (int j = 0; j < count; j++) {
                int value = bits.readUnsignedShortB(-1605800853);
                if (49152 == (value & 0xc000)) {
                    ids[j] = value << 16 | bits.readShortValue((byte) 0);
                } else {
                    ids[j] = value;
                }
                values[j] = bits.readShortB(2147226319);
            }
            player.setEffects(ids, values, -1431715082);
        }
        if ((mask & 0x200000) != 0) {
            // Unlike the 0x4000 block, whether openDialog is called depends on bit 0 of the flags
            // byte read after the text, not on this being the active player. The whole flags byte
            // is passed on.
            String text = bits.readString(-809565225);
            int flags = bits.readByteB((byte) -77);
            if (0 != (flags & 1)) {
                ClientHost.openDialog(2, flags, player.getChatText(true, -1648975183), player.getNameForMode(false, (byte) -75), player.baseName, text, null, 1225437481);
            }
            player.showSpeech(text, 0, 0, -944855548);
        }
        if ((mask & 0x40) != 0) {
            // Four 32-bit ids and a following byte are handed to setPathTarget, in that order.
            int[] ids = new int[4];
            for (int j = 0; j < 4; j++) {
                ids[j] = bits.readIntA(-1577374460);
            }
            WidgetData.setPathTarget(player, ids, bits.readByteB((byte) -123), false, -1113750343);
        }
        if (0 != (mask & 0x800)) {
            // Same length-prefixed copy as the 0x1 block, but read with readBytesB, cached in
            // extendedInfo2 and parsed by readSlotsC.
            int length = bits.readUnsignedByte(160512702);
            byte[] data = new byte[length];
            BufferReader buffer = new BufferReader(data);
            bits.readBytesB(data, 0, length, (byte) -128);
            extendedInfo2[index] = buffer;
            player.readSlotsC(buffer, -1713865614);
        }
        if ((mask & 0x2000) != 0) {
            // Splat with a 32-bit amount from readIntC and a packed byte from readByteB; this
            // block passes 1.
            int id = bits.readUnsignedShort((byte) -24);
            int amount = bits.readIntC(-1960990554);
            if (id == 65535) {
                id = -1;
            }
            int packed = bits.readByteB((byte) -122);
            int type = packed & 0x7;
            int sub = (packed >> 3) & 0xf;
            if (sub == 15) {
                sub = -1;
            }
            player.addHitSplat(id, amount, type, sub, 1 == (packed >> 7 & 0x1), 1, (byte) -80);
        }
        if ((mask & 0x80) != 0) {
            // Splat with the amount from readUnsignedByteC and the packed byte from readByteValue;
            // this block passes 0.
            int id = bits.readUnsignedShort((byte) -127);
            int amount = bits.readUnsignedByteC((byte) 90);
            if (id == 65535) {
                id = -1;
            }
            int packed = bits.readByteValue(2051150735);
            int type = packed & 0x7;
            int sub = (packed >> 3) & 0xf;
            if (15 == sub) {
                sub = -1;
            }
            player.addHitSplat(id, amount, type, sub, 1 == (packed >> 7 & 0x1), 0, (byte) -87);
        }
        if ((mask & 0x100) != 0) {
            // Splat whose id comes from readShortB and whose amount is a signed byte. This block
            // passes 2 and is the last one read, so the player's mask data ends here.
            int id = bits.readShortB(2147420671);
            int amount = bits.readSignedByte((byte) 1);
            if (id == 65535) {
                id = -1;
            }
            int packed = bits.readSmallSigned(-2067797498);
            int type = packed & 0x7;
            int sub = (packed >> 3) & 0xf;
            if (15 == sub) {
                sub = -1;
            }
            player.addHitSplat(id, amount, type, sub, 1 == (packed >> 7 & 0x1), 2, (byte) -81);
        }
    }

    /**
     * Walks removalIndices in append order. For each slot it discards a 16-bit value, builds the
     * mask from one to three bytes and passes it with the slot and player to applyPlayerUpdates.
     */
    static final void readExtendedInfos(BitReader bits) {
        for (int index = 0; index < removedCount * -942874177; index++) {
            bits.readShortValue((byte) 0);
            int playerIndex = removalIndices[index];
            PlayerEntity player = client.players[playerIndex];
            int mask = bits.readByteValue(1178838737);
            // Bit 0x8 of the first byte announces a second byte shifted left by 8, and bit 0x200
            // of that result announces a third byte shifted left by 16. Example: the bytes 0x08,
            // 0x02, 0x01 give 0x010208.
            if (0 != (mask & 0x8)) {
                mask += bits.readByteValue(1399507904) << 8;
            }
            if ((mask & 0x200) != 0) {
                mask += bits.readByteValue(728489680) << 16;
            }
            Phase.applyPlayerUpdates(bits, playerIndex, player, mask, (byte) 13);
        }
    }

    /**
     * Drops the cached blocks and region entries for every slot, resets every move type to the
     * default entry and empties playerIndices by zeroing playerCount. idleCount, updateFlags and
     * removalIndices keep their values.
     */
    static void resetLocalState() {
        playerCount = 0;
        for (int index = 0; index < 2048; index++) {
            extendedInfo1[index] = null;
            extendedInfo2[index] = null;
            moveFlags[index] = ConfigTable.defaultEntry.id;
            cacheEntries[index] = null;
        }
    }

    PlayerSync() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException runtime) {
            throw ModeKind.wrapException(runtime, "au.<init>(" + ')');
        }
    }

    /**
     * Runs four bit-packed passes: active slots not skipped last cycle, active slots skipped last
     * cycle, then inactive slots skipped last cycle, then inactive slots not skipped. In each pass
     * a 0 bit starts a run of skipped slots whose remaining length comes from readPacked. A 1 bit
     * hands the slot to readSceneEntry, or to decodeLocUpdate for inactive slots. Afterwards the
     * history bits are shifted and both lists are rebuilt.
     */
    static final void readSyncBits(BitReader bits) {
        // Remaining length of the current skip run. Example: readPacked returning 3 marks this
        // slot and the next three slots of the same pass as skipped, four in all.
        int pending = 0;
        // Each pass opens with markBitPositionChecked and closes with alignToByteChecked, so bits
        // left over in a pass's last byte are not read by the next pass.
        bits.markBitPositionChecked(-2014496889);
        for (int index = 0; index < 2042671123 * playerCount; index++) {
            int id = playerIndices[index];
            if ((updateFlags[id] & 0x1) == 0) {
                if (pending > 0) {
                    pending--;
                    updateFlags[id] |= 0x2;
                } else if (bits.readBitsChecked(1, 1573196861) == 0) {
                    pending = PooledNode2.readPacked(bits, 1832313089);
                    updateFlags[id] |= 0x2;
                } else {
                    // A 1 bit means the slot carries its own entry. readSceneEntry decodes it and
                    // the slot is not marked as skipped.
                    SceneState.readSceneEntry(bits, id, 1033903752);
                }
            }
        }
        bits.alignToByteChecked(1088990879);
        // A run that reaches past the last slot of its pass leaves pending above zero. Runs may
        // not cross pass boundaries, so this throws.
        if (pending != 0) {
            throw new RuntimeException();
        }
        bits.markBitPositionChecked(-1296802090);
        for (int index = 0; index < 2042671123 * playerCount; index++) {
            int id = playerIndices[index];
            if (0 != (updateFlags[id] & 0x1)) {
                if (pending > 0) {
                    pending--;
                    updateFlags[id] |= 0x2;
                } else if (0 == bits.readBitsChecked(1, 1573196861)) {
                    pending = PooledNode2.readPacked(bits, 936131431);
                    updateFlags[id] |= 0x2;
                } else {
                    SceneState.readSceneEntry(bits, id, 338266504);
                }
            }
        }
        bits.alignToByteChecked(1639693800);
        if (0 != pending) {
            throw new RuntimeException();
        }
        // For inactive slots, a 1 bit still marks the slot skipped when decodeLocUpdate returns
        // true, so that call's result also sets the history bit.
        bits.markBitPositionChecked(-622015419);
        for (int index = 0; index < 1620693293 * idleCount; index++) {
            int id = npcIndices[index];
            if (0 != (updateFlags[id] & 0x1)) {
                if (pending > 0) {
                    pending--;
                    updateFlags[id] |= 0x2;
                } else if (0 == bits.readBitsChecked(1, 1573196861)) {
                    pending = PooledNode2.readPacked(bits, 1373565370);
                    updateFlags[id] |= 0x2;
                } else if (EntityBase.decodeLocUpdate(bits, id, (byte) 1)) {
                    updateFlags[id] |= 0x2;
                }
            }
        }
        bits.alignToByteChecked(853605577);
        if (0 != pending) {
            throw new RuntimeException();
        }
        bits.markBitPositionChecked(-1581178676);
        for (int index = 0; index < 1620693293 * idleCount; index++) {
            int id = npcIndices[index];
            if (0 == (updateFlags[id] & 0x1)) {
                if (pending > 0) {
                    pending--;
                    updateFlags[id] |= 0x2;
                } else if (0 == bits.readBitsChecked(1, 1573196861)) {
                    pending = PooledNode2.readPacked(bits, 1499148164);
                    updateFlags[id] |= 0x2;
                } else if (EntityBase.decodeLocUpdate(bits, id, (byte) 1)) {
                    updateFlags[id] |= 0x2;
                }
            }
        }
        bits.alignToByteChecked(1175278394);
        if (0 != pending) {
            throw new RuntimeException();
        }
        // Rebuilds both lists from slot 1 upward, so slot 0 never enters either list. The shift
        // drops last cycle's bit 0x1 and moves this cycle's 0x2 into its place: flags 0x3 become
        // 0x1 and flags 0x1 become 0x0. A slot skipped now is therefore read in a
        // skipped-last-cycle pass next cycle.
        playerCount = 0;
        idleCount = 0;
        for (int index = 1; index < 2048; index++) {
            updateFlags[index] >>= 1;
            // Slots removed during this update have a null entry in client.players by now, so they
            // move to npcIndices.
            if (client.players[index] != null) {
                playerIndices[(playerCount += 1383504411) * 2042671123 - 1] = index;
            } else {
                npcIndices[(idleCount += 1975363237) * 1620693293 - 1] = index;
            }
        }
    }

    /**
     * Performs the same four passes, run checks and list rebuild as readSyncBits, on the same
     * static arrays and counts.
     */
    static final void readSyncBitsB(BitReader bits) {
        // Carries the remaining run length across the slots of one pass and must be zero at every
        // pass end.
        int pending = 0;
        bits.markBitPositionChecked(-648194125);
        for (int index = 0; index < 2042671123 * playerCount; index++) {
            int id = playerIndices[index];
            if ((updateFlags[id] & 0x1) == 0) {
                if (pending > 0) {
                    pending--;
                    updateFlags[id] |= 0x2;
                } else if (bits.readBitsChecked(1, 1573196861) == 0) {
                    pending = PooledNode2.readPacked(bits, 1728305415);
                    updateFlags[id] |= 0x2;
                } else {
                    SceneState.readSceneEntry(bits, id, 1062739180);
                }
            }
        }
        bits.alignToByteChecked(-34636575);
        if (pending != 0) {
            throw new RuntimeException();
        }
        // Second pass: active slots skipped last cycle, handled with the same run rules as the
        // first pass.
        bits.markBitPositionChecked(-796747808);
        for (int index = 0; index < 2042671123 * playerCount; index++) {
            int id = playerIndices[index];
            if (0 != (updateFlags[id] & 0x1)) {
                if (pending > 0) {
                    pending--;
                    updateFlags[id] |= 0x2;
                } else if (0 == bits.readBitsChecked(1, 1573196861)) {
                    pending = PooledNode2.readPacked(bits, 721802022);
                    updateFlags[id] |= 0x2;
                } else {
                    SceneState.readSceneEntry(bits, id, 1075090152);
                }
            }
        }
        bits.alignToByteChecked(730343301);
        if (0 != pending) {
            throw new RuntimeException();
        }
        // Third pass: inactive slots skipped last cycle. Here a slot is also marked skipped when
        // decodeLocUpdate returns true.
        bits.markBitPositionChecked(-1721492143);
        for (int index = 0; index < 1620693293 * idleCount; index++) {
            int id = npcIndices[index];
            if (0 != (updateFlags[id] & 0x1)) {
                if (pending > 0) {
                    pending--;
                    updateFlags[id] |= 0x2;
                } else if (0 == bits.readBitsChecked(1, 1573196861)) {
                    pending = PooledNode2.readPacked(bits, 78110686);
                    updateFlags[id] |= 0x2;
                } else if (EntityBase.decodeLocUpdate(bits, id, (byte) 1)) {
                    updateFlags[id] |= 0x2;
                }
            }
        }
        bits.alignToByteChecked(1269438434);
        if (0 != pending) {
            throw new RuntimeException();
        }
        // Fourth pass: inactive slots not skipped last cycle, with the same rules as the third
        // pass.
        bits.markBitPositionChecked(-135132251);
        for (int index = 0; index < 1620693293 * idleCount; index++) {
            int id = npcIndices[index];
            if (0 == (updateFlags[id] & 0x1)) {
                if (pending > 0) {
                    pending--;
                    updateFlags[id] |= 0x2;
                } else if (0 == bits.readBitsChecked(1, 1573196861)) {
                    pending = PooledNode2.readPacked(bits, 957569421);
                    updateFlags[id] |= 0x2;
                } else if (EntityBase.decodeLocUpdate(bits, id, (byte) 1)) {
                    updateFlags[id] |= 0x2;
                }
            }
        }
        bits.alignToByteChecked(409002406);
        if (0 != pending) {
            throw new RuntimeException();
        }
        // Shifts the history bits and refills both lists from slot 1 upward according to
        // client.players.
        playerCount = 0;
        idleCount = 0;
        for (int index = 1; index < 2048; index++) {
            updateFlags[index] >>= 1;
            if (client.players[index] != null) {
                playerIndices[(playerCount += 1383504411) * 2042671123 - 1] = index;
            } else {
                npcIndices[(idleCount += 1975363237) * 1620693293 - 1] = index;
            }
        }
    }

    /**
     * Reads a variable-width count in which a 2-bit selector chooses 0, or a 5-, 8- or 11-bit
     * value, so results range from 0 to 2047. Example: selector 2 followed by the bits 00000011
     * gives 3, while selector 0 reads nothing more.
     */
    static int readPackedCountA(BitReader bits) {
        int mode = bits.readBitsChecked(2, 1573196861);
        int value;
        if (0 == mode) {
            value = 0;
        } else if (1 == mode) {
            value = bits.readBitsChecked(5, 1573196861);
        } else if (mode == 2) {
            value = bits.readBitsChecked(8, 1573196861);
        } else {
            value = bits.readBitsChecked(11, 1573196861);
        }
        return value;
    }

    /**
     * Same 2-bit selector and 0, 5-, 8- or 11-bit widths as readPackedCountA, with the same 0-2047
     * range.
     */
    static int readPackedCountB(BitReader bits) {
        int mode = bits.readBitsChecked(2, 1573196861);
        int value;
        if (0 == mode) {
            value = 0;
        } else if (1 == mode) {
            value = bits.readBitsChecked(5, 1573196861);
        } else if (mode == 2) {
            value = bits.readBitsChecked(8, 1573196861);
        } else {
            value = bits.readBitsChecked(11, 1573196861);
        }
        return value;
    }

    /**
     * Same selector scheme as readPackedCountA. Selector 3 reads 11 bits, which can hold any slot
     * number up to 2047.
     */
    static int readPackedCountC(BitReader bits) {
        int mode = bits.readBitsChecked(2, 1573196861);
        int value;
        if (0 == mode) {
            value = 0;
        } else if (1 == mode) {
            value = bits.readBitsChecked(5, 1573196861);
        } else if (mode == 2) {
            value = bits.readBitsChecked(8, 1573196861);
        } else {
            value = bits.readBitsChecked(11, 1573196861);
        }
        return value;
    }

    /**
     * Decodes one slot's movement entry. A first bit queues the slot in removalIndices for a later
     * mask block. Then a 2-bit type chooses removal (0), a one-tile step with an optional extra
     * step (1), a two-tile step (2), or a jump given as a 15-bit local delta or a 30-bit position
     * (3). Every branch except type 0 with the queue bit set reads fields of
     * client.players[index], so that slot must hold a player.
     */
    static void readPlayerMove(BitReader bits, int index) {
        Position origin = client.GameState.getOrigin(866275458);
        int flag = bits.readBitsChecked(1, 1573196861) == 1 ? 1 : 0;
        if (flag != 0) {
            // Appends index to removalIndices and grows removedCount by one in its scaled form.
            removalIndices[(removedCount -= 1228665281) * -942874177 - 1] = index;
        }
        int type = bits.readBitsChecked(2, 1573196861);
        PlayerEntity player = client.players[index];
        if (0 == type) {
            // With the queue bit set, type 0 returns without removing the player and without
            // reading more bits.
            if (flag != 0) {
                return;
            }
            // The local player is never removed through this path; such an entry throws.
            if (index == 607342813 * client.localIndex) {
                throw new RuntimeException();
            }
            NativeHelper entry = cacheEntries[index] = new NativeHelper();
            ConfigTable.resetConfig((byte) 1);
            // Packs the region as plane << 28 | regionX << 14 | regionY, where a region coordinate
            // is the absolute tile (local tile plus origin) shifted right by 6. Example: absolute
            // tile (3200, 3210) on plane 1 gives 1 << 28 | 50 << 14 | 50.
            entry.packedPos = ((player.tileY[0] + origin.localY * 1516865581 >> 6)
                    + ((-860475229 * origin.localX + player.tileX[0] >> 6 << 14) + (player.plane << 28))) * -364788815;
            // mode keeps idleTicks2 when that field does not read as -1; otherwise the id from
            // animSource.getAnimationId is stored.
            if (-1 != 673602185 * player.idleTicks2) {
                entry.mode = 1729998571 * player.idleTicks2;
            } else {
                entry.mode = player.animSource.getAnimationId(-1588109495) * 1660195027;
            }
            entry.extra = -818945575 * player.extraFlags;
            entry.priority = player.colorSet;
            entry.active = player.ready;
            // Linked state is released before the slot is set to null, while the player object is
            // still reachable here.
            if (player.stateChanges * -1547040443 > 0) {
                ScriptOps10.releaseLinkedState(player, 1111431462);
            }
            client.players[index] = null;
            // An optional trailing bit lets the same entry carry a location update for the slot
            // that has just been emptied.
            if (bits.readBitsChecked(1, 1573196861) != 0) {
                EntityBase.decodeLocUpdate(bits, index, (byte) 1);
            }
            return;
        }
        if (1 == type) {
            // One-tile step: dir picks one of eight neighbours, 0 = (-1,-1), 1 = (0,-1), 2 =
            // (+1,-1), 3 = (-1,0), 4 = (+1,0), 5 = (-1,+1), 6 = (0,+1), 7 = (+1,+1).
            int dir = bits.readBitsChecked(3, 1573196861);
            int moveFlag = bits.readBitsChecked(1, 1573196861);
            int x = player.tileX[0];
            int y = player.tileY[0];
            // With moveFlag set, the move type becomes the walk entry, and a 2-bit code first
            // moves to one neighbour of the start tile: 0 = y+1, 1 = x-1, 2 = x+1, 3 = y-1. x and
            // y are not changed by this, so dir is still applied to the start tile.
            if (moveFlag == 1) {
                moveFlags[index] = ConfigTable.walkEntry.id;
                switch (bits.readBitsChecked(2, 1573196861)) {
                    case 0:
                        player.moveToTile(x, y + 1, moveFlags[index], 65280);
                        break;
                    case 1:
                        player.moveToTile(x - 1, y, moveFlags[index], 65280);
                        break;
                    case 2:
                        player.moveToTile(x + 1, y, moveFlags[index], 65280);
                        break;
                    case 3:
                        player.moveToTile(x, y - 1, moveFlags[index], 65280);
                        break;
                }
            }
            if (0 == dir) {
                x--;
                y--;
            } else if (dir == 1) {
                y--;
            } else if (dir == 2) {
                x++;
                y--;
            } else if (dir == 3) {
                x--;
            } else if (dir == 4) {
                x++;
            } else if (dir == 5) {
                x--;
                y++;
            } else if (dir == 6) {
                y++;
            } else if (7 == dir) {
                x++;
                y++;
            }
            // When moveFlag was 0, moveFlags[index] still holds the last type set for this slot.
            player.moveToTile(x, y, moveFlags[index], 65280);
            return;
        }
        if (type == 2) {
            // Two-tile step: dir 0-15 covers the ring of tiles at distance 2, row by row from
            // (-2,-2) to (+2,+2), leaving out the inner 3x3. Examples: dir 7 gives (-2,0) and dir
            // 12 gives (-1,+2).
            int dir = bits.readBitsChecked(4, 1573196861);
            int x = player.tileX[0];
            int y = player.tileY[0];
            if (dir == 0) {
                x -= 2;
                y -= 2;
            } else if (dir == 1) {
                --x;
                y -= 2;
            } else if (2 == dir) {
                y -= 2;
            } else if (3 == dir) {
                x++;
                y -= 2;
            } else if (dir == 4) {
                x += 2;
                y -= 2;
            } else if (dir == 5) {
                x -= 2;
                --y;
            } else if (dir == 6) {
                x += 2;
                --y;
            } else if (7 == dir) {
                x -= 2;
            } else if (dir == 8) {
                x += 2;
            } else if (9 == dir) {
                x -= 2;
                ++y;
            } else if (10 == dir) {
                x += 2;
                ++y;
            } else if (11 == dir) {
                x -= 2;
                y += 2;
            } else if (dir == 12) {
                --x;
                y += 2;
            } else if (13 == dir) {
                y += 2;
            } else if (14 == dir) {
                x++;
                y += 2;
            } else if (dir == 15) {
                x += 2;
                y += 2;
            }
            player.moveToTile(x, y, moveFlags[index], 65280);
        } else if (bits.readBitsChecked(1, 1573196861) == 0) {
            // 15-bit local jump: bits 12-14 hold a move type, bits 10-11 a plane delta, bits 5-9
            // dx and bits 0-4 dy. Each 5-bit delta is sign-extended to -16..15, so a dx field of
            // 30 gives -2 and a field of 15 stays 15.
            int packed = bits.readBitsChecked(15, 1573196861);
            int x = packed >> 12 & 7;
            int y = (byte) (packed >> 10) & 3;
            int dx = (packed >> 5) & 0x1f;
            if (dx > 15) {
                dx -= 32;
            }
            int dy = packed & 0x1f;
            if (dy > 15) {
                dy -= 32;
            }
            int nx = player.tileX[0] + dx;
            int ny = player.tileY[0] + dy;
            // A move type equal to the stance entry's value teleports the player. Any other type
            // is stored minus one as this slot's move type before the move.
            if (ConfigTable.stanceEntry.value * 708215515 == x) {
                player.teleportTo(nx, ny, -177921259);
            } else {
                moveFlags[index] = (byte) (-1 + x);
                player.moveToTile(nx, ny, moveFlags[index], 65280);
            }
            // The plane wraps modulo 4, so plane 3 with delta 2 becomes 1. orientation starts
            // equal to the new plane and is raised by one on a bridge tile.
            player.plane = player.orientation = (byte) (y + player.plane & 3);
            if (client.GameState.getTileMap((byte) -1).isBridge(nx, ny, 935849243)) {
                player.orientation++;
            }
            // For the local player, totalCount is updated only when the plane actually changed.
            if (607342813 * client.localIndex == index && player.plane != -1910964083 * PseudoRandomGenerator.totalCount) {
                PseudoRandomGenerator.totalCount = -1439120827 * player.plane;
            }
        } else {
            // 30-bit jump: a 3-bit type comes first, then a plane delta at bits 28-29 and 14-bit x
            // and y deltas added to the absolute tile modulo 16384. Example: absolute x 3200 with
            // rawX 16380 gives 19580 & 0x3fff = 3196, a move of -4. The origin is then subtracted
            // to get a local tile.
            int dir = bits.readBitsChecked(3, 1573196861);
            int packed = bits.readBitsChecked(30, 1573196861);
            int plane = packed >> 28 & 3;
            int rawX = packed >> 14 & 0x3fff;
            int rawY = packed & 0x3fff;
            int x = (rawX + (origin.localX * -860475229 + player.tileX[0]) & 0x3fff) - -860475229 * origin.localX;
            int y = (rawY + (player.tileY[0] + origin.localY * 1516865581) & 0x3fff) - 1516865581 * origin.localY;
            if (dir == 708215515 * ConfigTable.stanceEntry.value) {
                player.teleportTo(x, y, -177921259);
            } else {
                moveFlags[index] = (byte) (-1 + dir);
                player.moveToTile(x, y, moveFlags[index], 65280);
            }
            player.plane = player.orientation = (byte) (plane + player.plane & 3);
            if (client.GameState.getTileMap((byte) -1).isBridge(x, y, 935849243)) {
                player.orientation++;
            }
            // Unlike the short jump, this branch sets the local player's totalCount even when the
            // plane did not change.
            if (607342813 * client.localIndex == index) {
                PseudoRandomGenerator.totalCount = -1439120827 * player.plane;
            }
        }
    }

    /**
     * Creates the local player at client.localIndex from a 30-bit absolute position and replays
     * its cached 0x1 and 0x800 blocks. It then seeds the sync lists: the local slot is the only
     * entry in playerIndices, and every other slot from 1 to 2047 goes into npcIndices with a
     * region entry read from 18 bits. Each listed slot starts with a zero history.
     */
    static final void initLocalPlayer(BitReader bits) {
        bits.markBitPositionChecked(-1470073569);
        int index = 607342813 * client.localIndex;
        PlayerEntity[] players = client.players;
        PlayerEntity player = new PlayerEntity(client.GameState.getScene(-1604808870));
        players[index] = player;
        PlayerData.activeNpc = player;
        player.playerIndex = index * -1453103701;
        // The plane is in bits 28-29, and x and y are 14 bits each in absolute tiles; subtracting
        // the origin gives local tiles.
        int packed = bits.readBitsChecked(30, 1573196861);
        byte plane = (byte) (packed >> 28);
        int rawX = packed >> 14 & 0x3fff;
        int rawY = packed & 0x3fff;
        Position origin = client.GameState.getOrigin(225280971);
        player.tileX[0] = rawX - -860475229 * origin.localX;
        player.tileY[0] = rawY - origin.localY * 1516865581;
        // Scene coordinates are tile << 9 plus size << 8, which puts an entity of that size at the
        // centre of its tiles. Example: tile 10 with size 1 gives 5120 + 256 = 5376. The height is
        // taken unchanged from the current transform.
        player.setPosition((player.tileX[0] << 9) + (player.getSize((byte) 119) << 8), player.getTransform().translation.y,
                (player.tileY[0] << 9) + (player.getSize((byte) 75) << 8));
        player.orientation = plane;
        player.plane = plane;
        PseudoRandomGenerator.totalCount = plane * -1439120827;
        if (client.GameState.getTileMap((byte) -1).isBridge(player.tileX[0], player.tileY[0], 935849243)) {
            player.orientation++;
        }
        // Blocks cached by earlier mask updates for this slot are parsed again, so the new object
        // gets the same data.
        if (extendedInfo1[index] != null) {
            player.readFullUpdate(extendedInfo1[index], (byte) -49);
        }
        if (extendedInfo2[index] != null) {
            player.readSlotsC(extendedInfo2[index], -1452029268);
        }
        playerCount = 0;
        // The local slot opens playerIndices with a count of 1 and a clear history.
        playerIndices[(playerCount += 1383504411) * 2042671123 - 1] = index;
        updateFlags[index] = 0;
        idleCount = 0;
        // every other slot gets an 18-bit packed plane and region position
        for (int other = 1; other < 2048; other++) {
            if (index != other) {
                // 18 bits per slot hold the plane at bits 16-17, region x at bits 8-15 and region
                // y at bits 0-7. They are stored in the same plane << 28 | x << 14 | y layout that
                // readPlayerMove writes on removal. Example: plane 1, x 50 and y 51 arrive as
                // 65536 + 12800 + 51 = 78387.
                int entryBits = bits.readBitsChecked(18, 1573196861);
                int entryPlane = entryBits >> 16 & 3;
                int regionX = entryBits >> 8 & 0xff;
                int regionY = entryBits & 0xff;
                NativeHelper entry = cacheEntries[other] = new NativeHelper();
                entry.packedPos = -364788815 * (regionY + ((entryPlane << 28) + (regionX << 14)));
                entry.mode = 0;
                // The remaining fields start at fixed defaults: mode 0, LOW priority and inactive.
                entry.extra = -864893477;
                entry.priority = Priority3.LOW;
                entry.active = false;
                npcIndices[(idleCount += 1975363237) * 1620693293 - 1] = other;
                updateFlags[other] = 0;
            }
        }
        // Drops any padding bits after the last region entry, so the byte-level reads that follow
        // start on a byte boundary.
        bits.alignToByteChecked(391263181);
        // The primary and secondary handlers are refreshed when their modes are ACTIVE, once the
        // local player and the lists exist.
        if (ClientViews.current.getPrimaryMode((short) 2805) == PrimaryMode.ACTIVE) {
            ((PrimaryHandler) ClientViews.current.getPrimaryHandler((byte) -40)).refresh(1912782506);
        }
        if (ClientViews.current.getSecondaryMode(34962) == SecondaryMode.ACTIVE) {
            ((SecondaryHandler) ClientViews.current.getSecondaryHandler(418668140)).refresh(-882305170);
        }
    }

    /**
     * Decodes movement entries with the same layout and the same effects as readPlayerMove,
     * writing to the same static arrays and player fields.
     */
    static void readPlayerMoveAlt(BitReader bits, int index) {
        Position origin = client.GameState.getOrigin(1382230524);
        int flag = bits.readBitsChecked(1, 1573196861) == 1 ? 1 : 0;
        // A set first bit queues the slot for a mask block read later by readExtendedInfos.
        if (flag != 0) {
            removalIndices[(removedCount -= 1228665281) * -942874177 - 1] = index;
        }
        int type = bits.readBitsChecked(2, 1573196861);
        PlayerEntity player = client.players[index];
        if (0 == type) {
            if (flag != 0) {
                return;
            }
            if (index == 607342813 * client.localIndex) {
                throw new RuntimeException();
            }
            // Removal stores the player's region and state in a new cache entry before
            // client.players[index] is cleared, using the same packing as readPlayerMove.
            NativeHelper entry = cacheEntries[index] = new NativeHelper();
            ConfigTable.resetConfig((byte) 1);
            entry.packedPos = ((player.tileY[0] + origin.localY * 1516865581 >> 6)
                    + ((-860475229 * origin.localX + player.tileX[0] >> 6 << 14) + (player.plane << 28))) * -364788815;
            if (-1 != 673602185 * player.idleTicks2) {
                entry.mode = 1729998571 * player.idleTicks2;
            } else {
                entry.mode = player.animSource.getAnimationId(-1588109495) * 1660195027;
            }
            entry.extra = -818945575 * player.extraFlags;
            entry.priority = player.colorSet;
            entry.active = player.ready;
            if (player.stateChanges * -1547040443 > 0) {
                ScriptOps10.releaseLinkedState(player, 1490185054);
            }
            client.players[index] = null;
            if (bits.readBitsChecked(1, 1573196861) != 0) {
                EntityBase.decodeLocUpdate(bits, index, (byte) 1);
            }
            return;
        }
        if (1 == type) {
            // One-tile step with the same eight-neighbour table and the same optional orthogonal
            // extra step as readPlayerMove.
            int dir = bits.readBitsChecked(3, 1573196861);
            int moveFlag = bits.readBitsChecked(1, 1573196861);
            int x = player.tileX[0];
            int y = player.tileY[0];
            if (moveFlag == 1) {
                moveFlags[index] = ConfigTable.walkEntry.id;
                switch (bits.readBitsChecked(2, 1573196861)) {
                    case 0:
                        player.moveToTile(x, y + 1, moveFlags[index], 65280);
                        break;
                    case 1:
                        player.moveToTile(x - 1, y, moveFlags[index], 65280);
                        break;
                    case 2:
                        player.moveToTile(x + 1, y, moveFlags[index], 65280);
                        break;
                    case 3:
                        player.moveToTile(x, y - 1, moveFlags[index], 65280);
                        break;
                }
            }
            if (0 == dir) {
                x--;
                y--;
            } else if (dir == 1) {
                y--;
            } else if (dir == 2) {
                x++;
                y--;
            } else if (dir == 3) {
                x--;
            } else if (dir == 4) {
                x++;
            } else if (dir == 5) {
                x--;
                y++;
            } else if (dir == 6) {
                y++;
            } else if (7 == dir) {
                x++;
                y++;
            }
            player.moveToTile(x, y, moveFlags[index], 65280);
            return;
        }
        if (type == 2) {
            // Two-tile step on the same 16-position ring around the current tile.
            int dir = bits.readBitsChecked(4, 1573196861);
            int x = player.tileX[0];
            int y = player.tileY[0];
            if (dir == 0) {
                x -= 2;
                y -= 2;
            } else if (dir == 1) {
                --x;
                y -= 2;
            } else if (2 == dir) {
                y -= 2;
            } else if (3 == dir) {
                x++;
                y -= 2;
            } else if (dir == 4) {
                x += 2;
                y -= 2;
            } else if (dir == 5) {
                x -= 2;
                --y;
            } else if (dir == 6) {
                x += 2;
                --y;
            } else if (7 == dir) {
                x -= 2;
            } else if (dir == 8) {
                x += 2;
            } else if (9 == dir) {
                x -= 2;
                ++y;
            } else if (10 == dir) {
                x += 2;
                ++y;
            } else if (11 == dir) {
                x -= 2;
                y += 2;
            } else if (dir == 12) {
                --x;
                y += 2;
            } else if (13 == dir) {
                y += 2;
            } else if (14 == dir) {
                x++;
                y += 2;
            } else if (dir == 15) {
                x += 2;
                y += 2;
            }
            player.moveToTile(x, y, moveFlags[index], 65280);
        } else if (bits.readBitsChecked(1, 1573196861) == 0) {
            // 15-bit local jump with sign-extended 5-bit deltas, a 2-bit plane delta and a 3-bit
            // move type, as in readPlayerMove.
            int packed = bits.readBitsChecked(15, 1573196861);
            int x = packed >> 12 & 7;
            int y = (byte) (packed >> 10) & 3;
            int dx = (packed >> 5) & 0x1f;
            if (dx > 15) {
                dx -= 32;
            }
            int dy = packed & 0x1f;
            if (dy > 15) {
                dy -= 32;
            }
            int nx = player.tileX[0] + dx;
            int ny = player.tileY[0] + dy;
            if (ConfigTable.stanceEntry.value * 708215515 == x) {
                player.teleportTo(nx, ny, -177921259);
            } else {
                moveFlags[index] = (byte) (-1 + x);
                player.moveToTile(nx, ny, moveFlags[index], 65280);
            }
            player.plane = player.orientation = (byte) (y + player.plane & 3);
            if (client.GameState.getTileMap((byte) -1).isBridge(nx, ny, 935849243)) {
                player.orientation++;
            }
            if (607342813 * client.localIndex == index && player.plane != -1910964083 * PseudoRandomGenerator.totalCount) {
                PseudoRandomGenerator.totalCount = -1439120827 * player.plane;
            }
        } else {
            // 30-bit jump that adds 14-bit deltas to the absolute tile modulo 16384 before the
            // origin is subtracted again.
            int dir = bits.readBitsChecked(3, 1573196861);
            int packed = bits.readBitsChecked(30, 1573196861);
            int plane = packed >> 28 & 3;
            int rawX = packed >> 14 & 0x3fff;
            int rawY = packed & 0x3fff;
            int x = (rawX + (origin.localX * -860475229 + player.tileX[0]) & 0x3fff) - -860475229 * origin.localX;
            int y = (rawY + (player.tileY[0] + origin.localY * 1516865581) & 0x3fff) - 1516865581 * origin.localY;
            if (dir == 708215515 * ConfigTable.stanceEntry.value) {
                player.teleportTo(x, y, -177921259);
            } else {
                moveFlags[index] = (byte) (dir - 1);
                player.moveToTile(x, y, moveFlags[index], 65280);
            }
            player.plane = player.orientation = (byte) (plane + player.plane & 3);
            if (client.GameState.getTileMap((byte) -1).isBridge(x, y, 935849243)) {
                player.orientation++;
            }
            if (607342813 * client.localIndex == index) {
                PseudoRandomGenerator.totalCount = -1439120827 * player.plane;
            }
        }
    }

    /**
     * Same sequence as finishPlayerSync: it clears the queue, calls readSpec and then
     * readPlayerUpdates, and throws with the actual and expected positions if the final position
     * differs from expected.
     */
    static final void finishNpcSync(BitReader bits, int expected) {
        removedCount = 0;
        ShaderSpec.readSpec(bits, 1905805230);
        GainCurve.readPlayerUpdates(bits, (byte) -117);
        if (expected != bits.position * 512274307) {
            throw new RuntimeException(bits.position * 512274307 + " " + expected);
        }
    }

    /**
     * Reads the same mask blocks, with the same encodings and in the same order, as
     * readPlayerMasks, so a change to the stream layout has to be made in both methods.
     */
    static final void readPlayerMasksLegacy(BitReader bits, int index, PlayerEntity player, int mask) {
        // The 0x20 value is handed to resetIdle at once only when pendingTicks reads as zero.
        if (0 != (mask & 0x20)) {
            player.idleTicks2 = bits.readUnsignedShort((byte) -91) * -1286390855;
            if (0 == -1085159769 * player.pendingTicks) {
                player.resetIdle(673602185 * player.idleTicks2, 2058152275);
                player.idleTicks2 = 1286390855;
            }
        }
        if (0 != (mask & 0x4)) {
            int value = bits.readUnsignedShortB(-576498733);
            if (value == 65535) {
                value = -1;
            }
            player.extraFlags = value * 1728798509;
        }
        if ((mask & 0x8000) != 0) {
            int count = bits.readUnsignedByte(1355393246);
            int[] ids = new int[count];
            int[] values = new int[count];
            int[] tags = new int[count];
            for (int j = 0; j < count; j++) {
                ids[j] = bits.readIntA(508493430);
                values[j] = bits.readByteValue(1317538117);
                tags[j] = bits.readShortValue((byte) 0);
            }
            SynthConfig.applyHits(player, ids, values, tags, -232032883);
        }
        // Clears controlSink and then refills it with up to 255 param entries read through
        // decodeEntry.
        if (0 != (mask & 0x40000)) {
            player.controlSink.reset(1549690389);
            // reads one unsigned byte straight from the buffer
            bits.position -= 1175540138;
            int count = bits.buffer[(512274307 * (bits.position += 1559713579)) - 1] & 0xff;
            for (int n = 0; n < count; n++) {
                int slot = bits.readSmallSigned(1335774991);
                ParamType paramType = (ParamType) RenderBenchmark.findById(ParamType.getAllTypes((byte) -26), slot, (byte) 55);
                HashUtil entry = Clock2.systemClock.decodeEntry(bits, paramType, (byte) 8);
                player.controlSink.add(-332256825 * entry.hash, entry.value, 1869363394);
            }
        }
        if ((mask & 0x100000) != 0) {
            player.ready = bits.readByteB((byte) -121) == 1;
        }
        // Splat packed byte: type in bits 0-2, sub-value in bits 3-6 with 15 meaning -1, and the
        // flag in bit 7; this block passes 4.
        if (0 != (mask & 0x800000)) {
            int id = bits.readShortValue((byte) 0);
            int amount = bits.readSignedByte((byte) 34);
            if (65535 == id) {
                id = -1;
            }
            int packed = bits.readUnsignedByte(139030524);
            int type = packed & 0x7;
            int sub = (packed >> 3) & 0xf;
            if (sub == 15) {
                sub = -1;
            }
            player.addHitSplat(id, amount, type, sub, 1 == ((packed >> 7) & 0x1), 4, (byte) -99);
        }
        if ((mask & 0x400000) != 0) {
            player.spotA = bits.readByteE((byte) 7);
            player.spotB = bits.readByteD(-1447274407);
            player.spotC = bits.readByteE((byte) 10);
            player.spotMode = (byte) bits.readByteB((byte) -64);
            player.spotBaseA = (client.baseX + bits.readUnsignedShortB(-900433592)) * -936684037;
            player.spotBaseB = (client.baseX + bits.readShortB(2146394394)) * 1685468089;
        }
        // Offsets are stored as read value plus the current tile or plane, and pendingTicks and
        // zeroCounter are reset with them.
        if ((mask & 0x10) != 0) {
            player.moveDelayA = bits.readByteC(1888548367) * 1333741911;
            player.moveDelayB = bits.readByteE((byte) 110) * -165736565;
            player.moveDelayC = bits.readByteD(-669116234) * 1903833503;
            player.moveDelayD = bits.readByteE((byte) -83) * -765046939;
            player.moveDelayE = bits.readByteE((byte) 38) * 1091857731;
            player.moveDelayF = bits.readShortC(1141939469) * -1388711563;
            player.hpBaseA = (bits.readShortB(2147084072) + client.baseX) * 163184139;
            player.hpBaseB = (bits.readShortValue((byte) 0) + client.baseX) * -1811032435;
            player.hpBaseC = bits.readUnsignedShort((byte) -104) * 1773192751;
            player.pendingTicks = -273972969;
            player.zeroCounter = 0;
            player.moveDelayA += player.tileX[0] * 1333741911;
            player.moveDelayB += player.tileY[0] * -165736565;
            player.moveDelayC += 1903833503 * player.tileX[0];
            player.moveDelayD += player.tileY[0] * -765046939;
            player.moveDelayE += player.plane * 1091857731;
            player.moveDelayF += player.plane * -1388711563;
        }
        if ((mask & 0x4000) != 0) {
            String text = bits.readString(56346251);
            if (PlayerData.activeNpc == player) {
                ClientHost.openDialog(2, 0, player.getChatText(true, -1969050109), player.getNameForMode(false, (byte) -11), player.baseName, text, null, 348305690);
            }
            player.showSpeech(text, 0, 0, -944855548);
        }
        if (0 != (mask & 0x80000)) {
            // reads one unsigned byte straight from the buffer
            bits.position -= 1175540138;
            int count = bits.buffer[(512274307 * (bits.position += 1559713579)) - 1] & 0xff;
            for (int n = 0; n < count; n++) {
                int slot = bits.readByteValue(1387663380);
                ParamType paramType = (ParamType) RenderBenchmark.findById(ParamType.getAllTypes((byte) -63), slot, (byte) -2);
                HashUtil entry = Clock2.systemClock.decodeEntry(bits, paramType, (byte) 103);
                player.controlSink.add(-332256825 * entry.hash, entry.value, 1985681757);
            }
        }
        if ((mask & 0x10000) != 0) {
            int id = bits.readUnsignedShort((byte) -50);
            int amount = bits.readUnsignedByteC((byte) 102);
            if (65535 == id) {
                id = -1;
            }
            int packed = bits.readSmallSigned(-393906844);
            int type = packed & 0x7;
            int sub = (packed >> 3) & 0xf;
            if (sub == 15) {
                sub = -1;
            }
            player.addHitSplat(id, amount, type, sub, (packed >> 7 & 0x1) == 1, 3, (byte) -54);
        }
        // The raw block bytes are cached per slot before parsing, so initLocalPlayer can replay
        // them.
        if ((mask & 0x1) != 0) {
            int length = bits.readUnsignedByte(1541637265);
            byte[] data = new byte[length];
            BufferReader buffer = new BufferReader(data);
            bits.readBytes(data, 0, length, (byte) -69);
            extendedInfo1[index] = buffer;
            player.readFullUpdate(buffer, (byte) -96);
        }
        // The first list uses 32767 as an escape to a long form and 32766 for an entry with no id.
        // In the second list a value of 32767 removes the mark.
        if (0 != (mask & 0x2)) {
            int count = bits.readByteValue(1721472321);
            if (count > 0) {
                for (int j = 0; j < count; j++) {
                    int slotA = -1;
                    int slotB = -1;
                    int slotC = -1;
                    int slotId = bits.readShortD((short) 595);
                    int slotValue;
                    if (slotId == 32767) {
                        slotId = bits.readShortD((short) 595);
                        slotValue = bits.readShortD((short) 595);
                        slotA = bits.readShortD((short) 595);
                        slotC = bits.readShortD((short) 595);
                    } else if (slotId != 32766) {
                        slotValue = bits.readShortD((short) 595);
                    } else {
                        slotId = -1;
                        slotValue = bits.readByteB((byte) -98);
                    }
                    int slotTime = bits.readShortD((short) 595);
                    player.addHitMark(slotId, slotValue, slotA, slotC, client.baseX, slotTime, (byte) 43);
                }
            }
            int count2 = bits.readByteValue(1889976614);
            if (count2 > 0) {
                for (int j = 0; j < count2; j++) {
                    int slotId = bits.readShortD((short) 595);
                    int slotValue = bits.readShortD((short) 595);
                    if (32767 != slotValue) {
                        int slotTime = bits.readShortD((short) 595);
                        int packed = bits.readSmallSigned(-289620985);
                        int packedB = slotValue > 0 ? bits.readUnsignedByte(-17981259) : packed;
                        player.addHitMarkAlt(slotId, client.baseX, slotValue, slotTime, packed, packedB, -297850452);
                    } else {
                        player.removeHitMark(slotId, 1904796515);
                    }
                }
            }
        }
        if (0 != (mask & 0x400)) {
            player.colorSet = (Priority3) RenderBenchmark.findById(Priority3.valuesSubset(-1533675070), bits.readUnsignedByte(-1113864189), (byte) -90);
            if (player.colorSet == null) {
                player.colorSet = Priority3.LOW;
            }
        }
        // Ids whose top two bits are both set take a following short as their low 16 bits.
        if (0 != (mask & 0x20000)) {
            int count = bits.readByteB((byte) -81);
            int[] ids = new int[count];
            int[] values = new int[count];
            for (int j = 0; j < count; j++) {
                int value = bits.readUnsignedShortB(-1540194526);
                if (49152 == (value & 0xc000)) {
                    ids[j] = value << 16 | bits.readShortValue((byte) 0);
                } else {
                    ids[j] = value;
                }
                values[j] = bits.readShortB(2147152571);
            }
            player.setEffects(ids, values, -1431715082);
        }
        // openDialog is called here only when bit 0 of the flags byte is set.
        if ((mask & 0x200000) != 0) {
            String text = bits.readString(-2008842398);
            int flags = bits.readByteB((byte) -12);
            if (0 != (flags & 1)) {
                ClientHost.openDialog(2, flags, player.getChatText(true, 444599232), player.getNameForMode(false, (byte) -69), player.baseName, text, null, -1822445125);
            }
            player.showSpeech(text, 0, 0, -944855548);
        }
        if ((mask & 0x40) != 0) {
            int[] ids = new int[4];
            for (int j = 0; j < 4; j++) {
                ids[j] = bits.readIntA(-311103018);
            }
            WidgetData.setPathTarget(player, ids, bits.readByteB((byte) -125), false, 1652742606);
        }
        // Cached in extendedInfo2 and parsed by readSlotsC; read with readBytesB, not readBytes.
        if (0 != (mask & 0x800)) {
            int length = bits.readUnsignedByte(-268225578);
            byte[] data = new byte[length];
            BufferReader buffer = new BufferReader(data);
            bits.readBytesB(data, 0, length, (byte) 11);
            extendedInfo2[index] = buffer;
            player.readSlotsC(buffer, -1961187610);
        }
        if ((mask & 0x2000) != 0) {
            int id = bits.readUnsignedShort((byte) -38);
            int amount = bits.readIntC(-1687417405);
            if (id == 65535) {
                id = -1;
            }
            int packed = bits.readByteB((byte) -64);
            int type = packed & 0x7;
            int sub = (packed >> 3) & 0xf;
            if (sub == 15) {
                sub = -1;
            }
            player.addHitSplat(id, amount, type, sub, 1 == (packed >> 7 & 0x1), 1, (byte) -101);
        }
        if ((mask & 0x80) != 0) {
            int id = bits.readUnsignedShort((byte) -104);
            int amount = bits.readUnsignedByteC((byte) 101);
            if (id == 65535) {
                id = -1;
            }
            int packed = bits.readByteValue(1377608149);
            int type = packed & 0x7;
            int sub = (packed >> 3) & 0xf;
            if (15 == sub) {
                sub = -1;
            }
            player.addHitSplat(id, amount, type, sub, 1 == (packed >> 7 & 0x1), 0, (byte) -87);
        }
        // The last block in the stream order; the 0x100 splat passes 2.
        if ((mask & 0x100) != 0) {
            int id = bits.readShortB(2146981748);
            int amount = bits.readSignedByte((byte) -90);
            if (id == 65535) {
                id = -1;
            }
            int packed = bits.readSmallSigned(1393219287);
            int type = packed & 0x7;
            int sub = (packed >> 3) & 0xf;
            if (15 == sub) {
                sub = -1;
            }
            player.addHitSplat(id, amount, type, sub, 1 == (packed >> 7 & 0x1), 2, (byte) -82);
        }
    }

    /**
     * Performs the same walk as readExtendedInfos: for each queued slot it skips a 16-bit value,
     * builds a one- to three-byte mask using the 0x8 and 0x200 extension bits and calls
     * applyPlayerUpdates.
     */
    static final void readExtendedInfosCopy(BitReader bits) {
        for (int index = 0; index < removedCount * -942874177; index++) {
            bits.readShortValue((byte) 0);
            int playerIndex = removalIndices[index];
            PlayerEntity player = client.players[playerIndex];
            int mask = bits.readByteValue(1802463402);
            if (0 != (mask & 0x8)) {
                mask += bits.readByteValue(2083780352) << 8;
            }
            if ((mask & 0x200) != 0) {
                mask += bits.readByteValue(1525732754) << 16;
            }
            Phase.applyPlayerUpdates(bits, playerIndex, player, mask, (byte) 13);
        }
    }

    /**
     * Clears the per-slot caches and move types and zeroes playerCount, with the same effect as
     * resetLocalState.
     */
    static void resetAllState() {
        playerCount = 0;
        for (int index = 0; index < 2048; index++) {
            extendedInfo1[index] = null;
            extendedInfo2[index] = null;
            moveFlags[index] = ConfigTable.defaultEntry.id;
            cacheEntries[index] = null;
        }
    }

    /**
     * Same clearing as resetLocalState; idleCount, updateFlags and removalIndices keep their
     * values.
     */
    static void clearAllState() {
        playerCount = 0;
        for (int index = 0; index < 2048; index++) {
            extendedInfo1[index] = null;
            extendedInfo2[index] = null;
            moveFlags[index] = ConfigTable.defaultEntry.id;
            cacheEntries[index] = null;
        }
    }

    /**
     * Same four passes, run checks and list rebuild as readSyncBits, written with fully qualified
     * static names.
     */
    static final void readSyncBitsC(BitReader bits) {
        // A skip run may not continue past the end of a pass; each pass checks that pending is
        // back to zero.
        int pending = 0;
        bits.markBitPositionChecked(-32033871);
        for (int index = 0; index < 2042671123 * playerCount; index++) {
            int id = playerIndices[index];
            if ((PlayerSync.updateFlags[id] & 0x1) == 0) {
                if (pending > 0) {
                    pending--;
                    PlayerSync.updateFlags[id] |= 0x2;
                } else if (bits.readBitsChecked(1, 1573196861) == 0) {
                    pending = PooledNode2.readPacked(bits, 484388537);
                    PlayerSync.updateFlags[id] |= 0x2;
                } else {
                    SceneState.readSceneEntry(bits, id, 264385031);
                }
            }
        }
        bits.alignToByteChecked(1616295483);
        if (pending != 0) {
            throw new RuntimeException();
        }
        // Second pass: active slots whose history bit 0x1 is set.
        bits.markBitPositionChecked(-64276671);
        for (int index = 0; index < 2042671123 * playerCount; index++) {
            int id = PlayerSync.playerIndices[index];
            if (0 != (PlayerSync.updateFlags[id] & 0x1)) {
                if (pending > 0) {
                    pending--;
                    PlayerSync.updateFlags[id] |= 0x2;
                } else if (0 == bits.readBitsChecked(1, 1573196861)) {
                    pending = PooledNode2.readPacked(bits, 367548431);
                    PlayerSync.updateFlags[id] |= 0x2;
                } else {
                    SceneState.readSceneEntry(bits, id, 1387398934);
                }
            }
        }
        bits.alignToByteChecked(2133890859);
        if (0 != pending) {
            throw new RuntimeException();
        }
        // Third pass: inactive slots skipped last cycle; decodeLocUpdate returning true also marks
        // the slot skipped.
        bits.markBitPositionChecked(-816314616);
        for (int index = 0; index < 1620693293 * PlayerSync.idleCount; index++) {
            int id = PlayerSync.npcIndices[index];
            if (0 != (PlayerSync.updateFlags[id] & 0x1)) {
                if (pending > 0) {
                    pending--;
                    PlayerSync.updateFlags[id] |= 0x2;
                } else if (0 == bits.readBitsChecked(1, 1573196861)) {
                    pending = PooledNode2.readPacked(bits, 1073704721);
                    PlayerSync.updateFlags[id] |= 0x2;
                } else if (EntityBase.decodeLocUpdate(bits, id, (byte) 1)) {
                    PlayerSync.updateFlags[id] |= 0x2;
                }
            }
        }
        bits.alignToByteChecked(-92538384);
        if (0 != pending) {
            throw new RuntimeException();
        }
        // Fourth pass: inactive slots not skipped last cycle.
        bits.markBitPositionChecked(-1814339699);
        for (int index = 0; index < 1620693293 * PlayerSync.idleCount; index++) {
            int id = PlayerSync.npcIndices[index];
            if (0 == (PlayerSync.updateFlags[id] & 0x1)) {
                if (pending > 0) {
                    pending--;
                    PlayerSync.updateFlags[id] |= 0x2;
                } else if (0 == bits.readBitsChecked(1, 1573196861)) {
                    pending = PooledNode2.readPacked(bits, 817086077);
                    PlayerSync.updateFlags[id] |= 0x2;
                } else if (EntityBase.decodeLocUpdate(bits, id, (byte) 1)) {
                    PlayerSync.updateFlags[id] |= 0x2;
                }
            }
        }
        bits.alignToByteChecked(1811982199);
        if (0 != pending) {
            throw new RuntimeException();
        }
        // The shift moves this cycle's skip bit into bit 0x1, and both lists are refilled from
        // slot 1 according to client.players.
        PlayerSync.playerCount = 0;
        PlayerSync.idleCount = 0;
        for (int index = 1; index < 2048; index++) {
            PlayerSync.updateFlags[index] >>= 1;
            if (client.players[index] != null) {
                PlayerSync.playerIndices[(PlayerSync.playerCount += 1383504411) * 2042671123 - 1] = index;
            } else {
                PlayerSync.npcIndices[(PlayerSync.idleCount += 1975363237) * 1620693293 - 1] = index;
            }
        }
    }

    /**
     * Same clearing of the per-slot caches, move types and playerCount as resetLocalState.
     */
    static void resetCaches() {
        playerCount = 0;
        for (int index = 0; index < 2048; index++) {
            extendedInfo1[index] = null;
            extendedInfo2[index] = null;
            moveFlags[index] = ConfigTable.defaultEntry.id;
            cacheEntries[index] = null;
        }
    }

    /**
     * Same clearing as resetLocalState, for every one of the 2048 slots.
     */
    static void resetEntries() {
        playerCount = 0;
        for (int index = 0; index < 2048; index++) {
            extendedInfo1[index] = null;
            extendedInfo2[index] = null;
            moveFlags[index] = ConfigTable.defaultEntry.id;
            cacheEntries[index] = null;
        }
    }

    /**
     * Subtracts the constant 1573196861 from state.counter, which wraps on int overflow instead of
     * throwing. A RuntimeException from this step is rethrown through wrapException with a
     * location tag.
     */
    static final void adjustCounter(ScriptState state, int amount) {
        try {
            state.counter -= 1573196861;
        }
        catch (RuntimeException runtime) {
            throw ModeKind.wrapException(runtime, "au.ard(" + ')');
        }
    }
}
