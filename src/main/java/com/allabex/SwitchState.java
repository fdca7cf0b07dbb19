/*
 * Decodes one player's update block from an incoming packet buffer into that Player's fields. It
 * also defines a two-instance state type with lookups, a one-shot camera zoom step, and a registry
 * entry lookup. applyEntityUpdate checks mask bits in a fixed sequence and reads a bit's fields
 * only when that bit is set, so the checks must stay in the order the sender wrote the blocks or
 * every later read shifts. Two blocks store freshly built sub-buffers into SyncManager arrays
 * slotted by the player index, which is state shared beyond this method.
 */
package com.allabex;

/**
 * Exactly two shared instances exist, built from 0 and 1. Lookups multiply the stored value by
 * 99120041 before comparing it with their argument.
 */
public class SwitchState {
    public static SwitchState second = new SwitchState(1);
    static SwitchState first = new SwitchState(0);
    /**
     * Holds the constructor argument times 1732763801, with int overflow wrapping.
     */
    public int value;

    SwitchState(int i) {
        // For first, i is 0, so value is 0 and every lookup below matches it on an argument of 0.
        this.value = i * 1732763801;
    }

    /**
     * index selects the slot in the SyncManager buffer arrays that the 0x1 and 0x800 blocks
     * overwrite. Each block's field count and width is fixed by its bit, so a set bit whose block
     * is absent from the buffer misaligns all later reads.
     */
    static final void applyEntityUpdate(CipheredPacket buffer, int index, Player player, int mask, byte dummy) {
        if (0 != (mask & 0x20)) {
            player.lastMoveTick = buffer.getShortLEA((byte) -83) * -1286390855;
            // When the scaled cooldown is zero, the turn is applied at once, and lastMoveTick is
            // then overwritten with a fixed constant instead of keeping the angle just read.
            if (0 == player.cooldown * -1085159769) {
                player.turnTowards(player.lastMoveTick * 673602185, 1990586010);
                player.lastMoveTick = 1286390855;
            }
        }
        if (0 != (mask & 4)) {
            int spotAnimId = buffer.getUShortLEA(-1637058585);
            // Only an exact 65535 becomes -1; every other id is stored as read.
            if (spotAnimId == 65535)
                spotAnimId = -1;
            player.targetIndex = spotAnimId * 1728798509;
        }
        int value;
        // A count byte is followed by that many interleaved triples of smart, byte and short,
        // split into three parallel arrays of equal length. A count of 0 still passes three empty
        // arrays.
        if ((mask & 0x8000) != 0) {
            value = buffer.getUByteNegateD(1697818430);
            int[] smartValues = new int[value];
            int[] byteValues = new int[value];
            int[] shortValues = new int[value];
            for (int n = 0; n < value; n++) {
                smartValues[n] = buffer.getSmartOrMinusOne(-502397258);
                byteValues[n] = buffer.getUByte(483413920);
                shortValues[n] = buffer.getShortLEF((byte) 0);
            }
            MathTables.updateActiveSounds(player, smartValues, byteValues, shortValues, 1391240781);
        }
        if (0 != (mask & 0x40000)) {
            player.renderer.flush(75279781);
            // reads the next unsigned byte straight from the backing array
            buffer.position -= 1175540138;
            value = buffer.buffer[(buffer.position += 1559713579) * 512274307 - 1] & 0xff;
            // Each entry is a type id followed by a value whose layout resolveSlot chooses from
            // that type. The count is one unsigned byte, so at most 255 entries.
            for (int n = 0; n < value; n++) {
                int typeId = buffer.getByteSub(-235039078);
                ScriptValueType2 type = ((ScriptValueType2) ClanUtils.findById(ScriptValueType2.values((byte) -19), typeId, (byte) 40));
                SlotChecker check = Timer.slotResolver.resolveSlot(buffer, type, (byte) 55);
                player.renderer.put(check.key * -332256825, check.value, 1805508923);
            }
        }
        if ((mask & 0x100000) != 0)
            player.hidden = buffer.getUByteComplement((byte) -114) == 1;
        if (0 != (mask & 0x800000)) {
            value = buffer.getShortLEF((byte) 0);
            int info = buffer.getIntReversed((byte) 50);
            if (65535 == value)
                value = -1;
            // The flags byte packs three fields: bits 0 to 2 give lowBits (0 to 7), bits 3 to 6
            // give midBits, with all four set mapped to -1, and bit 7 gives highBit. For example,
            // 0xFA gives lowBits 2, (250 >> 3) & 15 = 15, so midBits -1, and highBit true.
            int flags = buffer.getUByteNegateD(-1850376006);
            int lowBits = flags & 0x7;
            int midBits = flags >> 3 & 0xf;
            if (midBits == 15)
                midBits = -1;
            boolean highBit = 1 == (flags >> 7 & 1);
            // The sixth argument selects the slot. The five such blocks pass 4 (0x800000), 3
            // (0x10000), 1 (0x2000), 0 (0x80) and 2 (0x100), each with its own read order.
            player.updateSlot(value, info, lowBits, midBits, highBit, 4, (byte) -78);
        }
        if ((mask & 0x400000) != 0) {
            player.effectClipX = buffer.getRawByte((byte) 92);
            player.effectClipY = buffer.getByteNegate(-2063356434);
            player.effectClipZ = buffer.getRawByte((byte) -27);
            player.effectFlags = (byte) buffer.getUByteComplement((byte) -1);
            // Start and end become absolute cycles by adding the current gameCycle to the relative
            // offsets read. For example, cycle 1000 plus offset 30 gives 1030 before scaling.
            player.effectStart = (client.gameCycle + buffer.getUShortLEA(-1896684867)) * -936684037;
            player.effectEnd = (client.gameCycle + buffer.getByteA2(2147321882)) * 1685468089;
        }
        if ((mask & 0x10) != 0) {
            player.baseX = buffer.getByteComplement(1888548367) * 1333741911;
            player.baseY = buffer.getRawByte((byte) -26) * -165736565;
            player.startX = buffer.getByteNegate(110528996) * 1903833503;
            player.startY = buffer.getRawByte((byte) 83) * -765046939;
            player.endX = buffer.getRawByte((byte) -15) * 1091857731;
            player.endY = buffer.getByteSubB(937674035) * -1388711563;
            // hitDelay and combatLevel are likewise stored as gameCycle plus the offset read,
            // while speed is kept as a relative value.
            player.hitDelay = (buffer.getByteA2(2146752210) + client.gameCycle) * 163184139;
            player.combatLevel = (buffer.getShortLEF((byte) 0) + client.gameCycle) * -1811032435;
            player.speed = buffer.getShortLEA((byte) -1) * 1773192751;
            player.cooldown = -273972969;
            player.hitCount = 0;
            // The four base and start offsets become absolute by adding the first path entry, so
            // pathX and pathY must hold at least one element. The end offsets get plane added
            // instead.
            player.baseX += player.pathX[0] * 1333741911;
            player.baseY += player.pathY[0] * -165736565;
            player.startX += 1903833503 * player.pathX[0];
            player.startY += player.pathY[0] * -765046939;
            player.endX += player.plane * 1091857731;
            player.endY += player.plane * -1388711563;
        }
        if ((mask & 0x4000) != 0) {
            String message = buffer.getString(-1189631172);
            // The dialog is shown only when the update is for the local player, but overhead text
            // is drawn for every player.
            if (CipherUtils.localPlayer == player)
                AppletHolder.showDialog(2, 0, player.getDisplayName(true, 61123511), player.getName(false, (byte) -25), player.displayName,
                        message, null, -2066883620);
            player.drawOverheadText(message, 0, 0, -944855548);
        }
        if (0 != (mask & 0x80000)) {
            // reads the next unsigned byte straight from the backing array
            buffer.position -= 1175540138;
            value = buffer.buffer[(buffer.position += 1559713579) * 512274307 - 1] & 0xff;
            for (int n = 0; n < value; n++) {
                int typeId = buffer.getUByte(1937647894);
                ScriptValueType2 type = ((ScriptValueType2) ClanUtils.findById(ScriptValueType2.values((byte) 62), typeId, (byte) 33));
                SlotChecker check = Timer.slotResolver.resolveSlot(buffer, type, (byte) -47);
                player.renderer.put(check.key * -332256825, check.value, 1563481323);
            }
        }
        if ((mask & 0x10000) != 0) {
            value = buffer.getShortLEA((byte) -108);
            int info = buffer.getIntMixed((byte) 82);
            if (65535 == value)
                value = -1;
            int flags = buffer.getByteSub(-1204002368);
            int lowBits = flags & 0x7;
            int midBits = flags >> 3 & 0xf;
            if (midBits == 15)
                midBits = -1;
            boolean highBit = (flags >> 7 & 1) == 1;
            player.updateSlot(value, info, lowBits, midBits, highBit, 3, (byte) -35);
        }
        if ((mask & 0x1) != 0) {
            // Copies exactly length bytes into a new array and wraps it. It replaces any buffer
            // held at this index before parsing it, so the outer buffer advances past the whole
            // block.
            int length = buffer.getUByteNegateD(638911148);
            byte[] datas = new byte[length];
            Buffer subBuffer = new Buffer(datas);
            buffer.getBytes(datas, 0, length, (byte) 10);
            SyncManager.playerUpdateBuffers[index] = subBuffer;
            player.readUpdateInfo(subBuffer, (byte) -25);
        }
        int temp;
        if (0 != (mask & 0x2)) {
            value = buffer.getUByte(1927446977);
            if (value > 0) {
                for (temp = 0; temp < value; temp++) {
                    int secondType = -1;
                    int splatValue = -1;
                    int secondValue = -1;
                    // The first smart acts as an escape. 32767 means four smarts follow (type,
                    // value, second type, second value). 32766 means no type and a single-byte
                    // value. Any other number is the type, followed by one smart value. A delay
                    // smart always follows.
                    int splatType = buffer.getSmartOffset((short) 595);
                    if (splatType == 32767) {
                        splatType = buffer.getSmartOffset((short) 595);
                        splatValue = buffer.getSmartOffset((short) 595);
                        secondType = buffer.getSmartOffset((short) 595);
                        secondValue = buffer.getSmartOffset((short) 595);
                    } else if (splatType == 32766) {
                        splatType = -1;
                        splatValue = buffer.getUByteComplement((byte) -122);
                    } else
                        splatValue = buffer.getSmartOffset((short) 595);
                    int splatDelay = buffer.getSmartOffset((short) 595);
                    player.insertSlot(splatType, splatValue, secondType, secondValue, client.gameCycle, splatDelay, (byte) -25);
                }
            }
            value = buffer.getUByte(982236195);
            if (value > 0) {
                for (temp = 0; temp < value; temp++) {
                    int effectId = buffer.getSmartOffset((short) 595);
                    int effectValue = buffer.getSmartOffset((short) 595);
                    // An effect value of 32767 cancels the effect instead of queuing it and reads
                    // nothing more for that entry.
                    if (32767 != effectValue) {
                        int effectParam = buffer.getSmartOffset((short) 595);
                        int firstByte = buffer.getByteSub(-1683677293);
                        // The second byte is read only when effectValue is positive; otherwise
                        // firstByte is reused and one byte fewer is consumed.
                        int secondByte = effectValue > 0 ? buffer.getUByteNegateD(-1365950604) : firstByte;
                        player.queueEffect(effectId, client.gameCycle, effectValue, effectParam, firstByte, secondByte, -256912982);
                    } else
                        player.cancelEffectAt(effectId, 1370863477);
                }
            }
        }
        if (0 != (mask & 0x400)) {
            player.animationSet = ((Priority3) ClanUtils.findById(Priority3.valuesSubset(-782676745), buffer.getUByteNegateD(793469117),
                    (byte) 31));
            // An unknown id falls back to LOW, so animationSet is never null after this block.
            if (player.animationSet == null)
                player.animationSet = Priority3.LOW;
        }
        if (0 != (mask & 0x20000)) {
            value = buffer.getUByteComplement((byte) -19);
            int[] itemIds = new int[value];
            int[] itemValues = new int[value];
            for (int n = 0; n < value; n++) {
                temp = buffer.getUShortLEA(-689659912);
                // When both top bits are set, the id spans two shorts: temp << 16 ORed with the
                // next short. For example, temp 0x1234 has top bits 00 and is used directly, with
                // only two bytes read.
                if (49152 == (temp & 0xc000))
                    itemIds[n] = temp << 16 | buffer.getShortLEF((byte) 0);
                else
                    itemIds[n] = temp;
                itemValues[n] = buffer.getByteA2(2146804914);
            }
            player.applyPartMasks(itemIds, itemValues, -1431715082);
        }
        if ((mask & 0x200000) != 0) {
            String message = buffer.getString(1582560892);
            temp = buffer.getUByteComplement((byte) -24);
            // Only bit 0 of the flag byte decides whether the dialog appears, yet the whole byte
            // is passed as its second argument.
            if (0 != (temp & 0x1))
                AppletHolder.showDialog(2, temp, player.getDisplayName(true, -1108788644), player.getName(false, (byte) -7), player.displayName,
                        message, null, 1361390969);
            player.drawOverheadText(message, 0, 0, -944855548);
        }
        if ((mask & 0x40) != 0) {
            int[] smartValues = new int[4];
            // Exactly four smarts are read, then one more byte is passed as a separate argument.
            for (temp = 0; temp < 4; temp++)
                smartValues[temp] = buffer.getSmartOrMinusOne(913946636);
            ConfigGroup.applyAnimation(player, smartValues, buffer.getUByteComplement((byte) -31), false, -504789324);
        }
        if (0 != (mask & 0x800)) {
            value = buffer.getUByteNegateD(1403903427);
            byte[] datas = new byte[value];
            Buffer subBuffer = new Buffer(datas);
            // This works like the 0x1 block but uses getBytesSub and slotUpdateBuffers, then
            // parses with readSlotDataC.
            buffer.getBytesSub(datas, 0, value, (byte) 18);
            SyncManager.slotUpdateBuffers[index] = subBuffer;
            player.readSlotDataC(subBuffer, -1855266649);
        }
        if ((mask & 0x2000) != 0) {
            value = buffer.getShortLEA((byte) -43);
            int info = buffer.getIntMixed3(-1651311486);
            if (value == 65535)
                value = -1;
            int flags = buffer.getUByteComplement((byte) -85);
            int lowBits = flags & 0x7;
            int midBits = flags >> 3 & 0xf;
            if (midBits == 15)
                midBits = -1;
            boolean highBit = (flags >> 7 & 1) == 1;
            player.updateSlot(value, info, lowBits, midBits, highBit, 1, (byte) -29);
        }
        if ((mask & 0x80) != 0) {
            value = buffer.getShortLEA((byte) -19);
            int info = buffer.getIntMixed((byte) 47);
            if (value == 65535)
                value = -1;
            int flags = buffer.getUByte(574731094);
            int lowBits = flags & 0x7;
            int midBits = flags >> 3 & 0xf;
            if (15 == midBits)
                midBits = -1;
            boolean highBit = 1 == (flags >> 7 & 1);
            player.updateSlot(value, info, lowBits, midBits, highBit, 0, (byte) -5);
        }
        if ((mask & 0x100) != 0) {
            value = buffer.getByteA2(2146303466);
            int info = buffer.getIntReversed((byte) -74);
            if (value == 65535)
                value = -1;
            int flags = buffer.getByteSub(938614227);
            int lowBits = flags & 0x7;
            int midBits = flags >> 3 & 0xf;
            if (15 == midBits)
                midBits = -1;
            boolean highBit = 1 == (flags >> 7 & 1);
            player.updateSlot(value, info, lowBits, midBits, highBit, 2, (byte) -51);
        }
    }

    /**
     * Moves cameraZoom halfway toward -24.0 once, then latches cameraZoomReset so repeat calls do
     * nothing until that flag is cleared. For example, zoom 0 becomes -12, while -24 stays -24.
     * cameraZoomChanged is set alongside so the change can be detected.
     */
    public static final void resetCameraZoom(byte dummy) {
        if (client.cameraZoomReset)
            return;
        client.cameraZoom += (-24.0F - client.cameraZoom) / 2.0F;
        client.cameraZoomChanged = true;
        client.cameraZoomReset = true;
    }

    /**
     * Checks first before second, so an argument of 0 returns first. A value matching neither
     * instance returns null. The two methods below apply the same test.
     */
    static SwitchState findByValue(int value) {
        if (99120041 * first.value == value)
            return first;
        if (value == second.value * 99120041)
            return second;
        return null;
    }

    static SwitchState findById(int id) {
        if (99120041 * first.value == id)
            return first;
        if (id == second.value * 99120041)
            return second;
        return null;
    }

    static SwitchState findByIndex(int index) {
        if (99120041 * first.value == index)
            return first;
        if (index == second.value * 99120041)
            return second;
        return null;
    }

    /**
     * Fetches the Registry stored under registryId and returns its entry at entryId. The result is
     * cast straight to Registry, so whatever is stored under that id must be one.
     */
    static TimestampedEntry lookupEntry(int registryId, int entryId, byte dummy) {
        Registry registry = (Registry) SceneObjectCache.registries.get(registryId);
        return registry.getEntryAt(entryId, -177921259);
    }
}
