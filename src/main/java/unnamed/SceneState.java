/*
 * Holds a scale, origin, offset and depth record with ways to copy it, plus static routines that
 * act on the client. The main routine decodes one NPC's movement or removal from a bit-packed
 * buffer: a 2-bit type picks removal, a one-tile step, a two-tile step or a jump, and each case
 * moves the NPC through moveTo or teleport. Two script ops read ints from the script stack: one
 * runs a widget op, and one moves the camera to a packed tile coordinate relative to the world
 * base.
 */
package unnamed;

public class SceneState {
     float scaleZ, scaleX, scaleY;
     int layer, offsetY, depth, originX, phase, id, mode;
     int tag;
    static int count;
     public static PersistentIntCache cache;

     /**
      * Builds a new instance from this one's id, scales, origin, offset and depth through the
      * six-argument constructor; scaleZ, layer, phase, mode and tag are not carried over.
      */
     SceneState copy(int x) {
        try {
            return new SceneState(id * -396138997, scaleX, scaleY, originX * 125641505, offsetY * 927345413, depth * -777945285);
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrap(runtimeexception, "aw.x(" + ')');
        }
    }

    /**
     * Scales default to 1.0; the other fields stay at zero.
     */
    SceneState(int i) {
        try {
            scaleX = 1.0F;
            scaleY = 1.0F;
            id = i * 1813607843;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrap(runtimeexception, "aw.<init>(" + ')');
        }
    }

    /**
     * The defaults are set first and then overwritten by the arguments, so both scales end up
     * equal to the values passed in.
     */
    SceneState(int i, float newScaleX, float newScaleY, int newOriginX, int newOffsetY, int newDepth) {
        try {
            scaleX = 1.0F;
            scaleY = 1.0F;
            id = i * 1813607843;
            scaleX = newScaleX;
            scaleY = newScaleY;
            originX = newOriginX * -1834999583;
            offsetY = newOffsetY * 25749965;
            depth = newDepth * 1833894387;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrap(runtimeexception, "aw.<init>(" + ')');
        }
    }

    /**
     * Copies the same six fields as copy, in place; any other field of this instance keeps its
     * value.
     */
    void copyFrom(SceneState other, int i) {
        try {
            scaleX = other.scaleX;
            scaleY = other.scaleY;
            originX = other.originX * 1;
            offsetY = 1 * other.offsetY;
            id = other.id * 1;
            depth = 1 * other.depth;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrap(runtimeexception, "aw.i(" + ')');
        }
    }

    /**
     * Does the same as copyFrom, but without wrapping a RuntimeException.
     */
    void assign(SceneState that) {
        this.scaleX = that.scaleX;
        this.scaleY = that.scaleY;
        this.originX = that.originX * 1;
        this.offsetY = 1 * that.offsetY;
        this.id = that.id * 1;
        this.depth = 1 * that.depth;
    }

    /**
     * Reads one NPC update for index i. The first bit queues i in removedIndices, and two bits
     * then give the type. Type 0 removes the NPC, types 1 and 2 move it to an adjacent tile or a
     * tile two away, and type 3 reads a relative or wrapped position. The NPC at client.npcs[i]
     * must exist.
     */
    static void updateNpc(ByteBuffer2 buffer, int i, int j) {
        try {
            Position base = client.world.getBase(1816672357);
            boolean queued = buffer.readBits(1, 1573196861) == 1;
            if (queued) {
                NpcUpdates.removedIndices[(NpcUpdates.removedCount -= 1228665281) * -942874177 - 1] = i;
            }
            int type = buffer.readBits(2, 1573196861);
            NpcEntry npc = client.npcs[i];
            // type 0: the NPC is dropped and its last state is kept in a sync entry
            if (0 == type) {
                // A queued removal keeps no sync entry and leaves the NPC in place.
                if (queued)
                    return;
                // The controlled NPC must never be removed this way, so the update is rejected.
                if (i == client.controlledNpcIndex * 607342813)
                    throw new RuntimeException();
                SyncEntry entry = NpcUpdates.entries[i] = new SyncEntry();
                TimingSettings.refresh((byte) 1);
                // Packs plane from bit 28, the x sum shifted right by 6 from bit 14, and the y sum
                // shifted right by 6 in the low bits. With an x sum of 3200, a y sum of 3264 and
                // plane 0 this gives (50 << 14) + 51 = 819251 before the final multiply.
                entry.packedCoords = (((npc.pathY[0] + base.x * 1516865581) >> 6) + ((((npc.pathX[0] + base.baseX * -860475229) >> 6) << 14) + (npc.plane << 28))) * -364788815;
                // An overrideId of -1 means no override, so the id comes from the definition
                // instead.
                if (-1 != npc.overrideId * 673602185)
                    entry.typeId = npc.overrideId * 1729998571;
                else
                    entry.typeId = npc.definition.getId(-1588109495) * 1660195027;
                entry.orientation = npc.orientation * -818945575;
                entry.savedState = npc.savedState;
                entry.savedExtras = npc.savedExtras;
                // Effects are cleared while the NPC is still reachable, before its slot is set to
                // null.
                if (npc.effectCount * -1547040443 > 0)
                    ScriptUtil.clearEffects(npc, 1273057870);
                client.npcs[i] = null;
                // One more bit says whether extra removal data follows for this index.
                if (buffer.readBits(1, 1573196861) != 0)
                    EntityUpdater.readRemovedData(buffer, i, (byte) 1);
            } else {
                int direction;
                int x;
                int y;
                // type 1: one step in one of eight directions, optionally preceded by an extra step
                if (1 == type) {
                    direction = buffer.readBits(3, 1573196861);
                    int extraStep = buffer.readBits(1, 1573196861);
                    x = npc.pathX[0];
                    y = npc.pathY[0];
                    if (extraStep == 1) {
                        // The extra step always uses the default move type. Its 2-bit code moves
                        // one tile: 0 y+1, 1 x-1, 2 x+1, 3 y-1. It is applied first, and the
                        // direction step below starts from the updated x and y.
                        NpcUpdates.moveTypes[i] = TimingSettings.defaultMove
                                .code;
                        switch (buffer.readBits(2, 1573196861)) {
                            case 0:
                                npc.moveTo(x, ++y, NpcUpdates.moveTypes[i], 65280);
                                break;
                            case 1:
                                npc.moveTo(--x, y, NpcUpdates.moveTypes[i], 65280);
                                break;
                            case 2:
                                npc.moveTo(++x, y, NpcUpdates.moveTypes[i], 65280);
                                break;
                            case 3:
                                npc.moveTo(x, --y, NpcUpdates.moveTypes[i], 65280);
                        }
                    }
                    // Codes 0 to 7 go through the eight neighbours row by row, with the centre
                    // skipped: 0 is (-1,-1), 3 is (-1,0), 4 is (+1,0) and 7 is (+1,+1).
                    if (0 == direction) {
                        x--;
                        y--;
                    } else if (direction == 1)
                        y--;
                    else if (direction == 2) {
                        x++;
                        y--;
                    } else if (direction == 3)
                        x--;
                    else if (direction == 4)
                        x++;
                    else if (direction == 5) {
                        x--;
                        y++;
                    } else if (direction == 6)
                        y++;
                    else if (7 == direction) {
                        x++;
                        y++;
                    }
                    // Without an extra step, moveTypes[i] keeps whatever value it held before.
                    npc.moveTo(x, y, NpcUpdates.moveTypes[i], 65280);
                // type 2: a move of up to two tiles on the outer ring of a 5x5 square
                } else if (type == 2) {
                    // The 16 codes go through the outer ring of a 5x5 square row by row. Codes 0
                    // to 4 have y-2, 5 and 6 have y-1 with x-2 or x+2, 7 and 8 have y unchanged, 9
                    // and 10 have y+1, and 11 to 15 have y+2. For example, 12 gives (-1,+2).
                    direction = buffer.readBits(4, 1573196861);
                    x = npc.pathX[0];
                    y = npc.pathY[0];
                    if (direction == 0) {
                        x -= 2;
                        y -= 2;
                    } else if (direction == 1) {
                        x--;
                        y -= 2;
                    } else if (2 == direction)
                        y -= 2;
                    else if (3 == direction) {
                        x++;
                        y -= 2;
                    } else if (direction == 4) {
                        x += 2;
                        y -= 2;
                    } else if (direction == 5) {
                        x -= 2;
                        y--;
                    } else if (direction == 6) {
                        x += 2;
                        y--;
                    } else if (7 == direction)
                        x -= 2;
                    else if (direction == 8)
                        x += 2;
                    else if (9 == direction) {
                        x -= 2;
                        y++;
                    } else if (10 == direction) {
                        x += 2;
                        y++;
                    } else if (11 == direction) {
                        x -= 2;
                        y += 2;
                    } else if (direction == 12) {
                        x--;
                        y += 2;
                    } else if (13 == direction)
                        y += 2;
                    else if (14 == direction) {
                        x++;
                        y += 2;
                    } else if (direction == 15) {
                        x += 2;
                        y += 2;
                    }
                    npc.moveTo(x, y, NpcUpdates.moveTypes[i], 65280);
                } else {
                    int value;
                    // relative jump with signed 5-bit offsets
                    if (buffer.readBits(1, 1573196861) == 0) {
                        // The 15 bits split into bits 12 to 14 for the move type, 10 and 11 for
                        // the plane delta, 5 to 9 for dx and 0 to 4 for dy. Offsets above 15 are
                        // made negative, so a raw 30 becomes -2 and the range is -16 to 15.
                        value = buffer.readBits(15, 1573196861);
                        int moveType = value >> 12 & 0x7;
                        int planeDelta = (byte) (value >> 10) & 0x3;
                        int dx = value >> 5 & 0x1f;
                        if (dx > 15)
                            dx -= 32;
                        int dy = value & 0x1f;
                        if (dy > 15)
                            dy -= 32;
                        x = npc.pathX[0] + dx;
                        y = npc.pathY[0] + dy;
                        // The teleport move type jumps straight to the tile. Any other type is
                        // stored minus one as the NPC's move type.
                        if (TimingSettings.teleportMove
                                .id * 708215515 == moveType)
                            npc.teleport(x, y, -177921259);
                        else {
                            NpcUpdates.moveTypes[i] = (byte) (moveType - 1);
                            npc.moveTo(x, y, NpcUpdates.moveTypes[i], 65280);
                        }
                        // The plane wraps modulo 4, so plane 3 with delta 2 gives 1. renderPlane
                        // starts equal to it and is raised by one on bridge tiles.
                        npc.plane = npc.renderPlane = (byte) (planeDelta + npc.plane & 0x3);
                        if (client.world.getTileSettings(
                                (byte) -1).isBridge(x, y,
                                935849243))
                            npc.renderPlane++;
                        // For the controlled NPC, totalCount is refreshed only when the plane
                        // differs from it.
                        if (607342813 * client.controlledNpcIndex == i && npc.plane != (-1910964083
                                * SyncState.totalCount))
                            SyncState.totalCount = -1439120827
                                    * npc.plane;
                    // absolute position, wrapped into the 14-bit coordinate range
                    } else {
                        // Three bits give the move type and 30 bits pack the plane delta at bits
                        // 28 to 29, x at bits 14 to 27 and y at bits 0 to 13.
                        value = buffer.readBits(3, 1573196861);
                        int packed = buffer.readBits(30, 1573196861);
                        int planeDelta = packed >> 28 & 0x3;
                        int absX = packed >> 14 & 0x3fff;
                        int absY = packed & 0x3fff;
                        // The 14-bit value is added to the current position plus base, masked to 0
                        // through 16383, and then has the base taken away again, so it acts as an
                        // offset that wraps modulo 16384. For example, 16383 moves x back by one.
                        x = absX + (base.baseX * -860475229
                                + npc.pathX[0]) & 0x3fff;
                        x -= -860475229 * base.baseX;
                        y = absY + (npc.pathY[0] + (base.x
                                * 1516865581)) & 0x3fff;
                        y -= 1516865581 * base.x;
                        if (value == 708215515 * (TimingSettings.teleportMove.id))
                            npc.teleport(x, y, -177921259);
                        else {
                            NpcUpdates.moveTypes[i] = (byte) (value - 1);
                            npc.moveTo(x, y, NpcUpdates.moveTypes[i], 65280);
                        }
                        npc.plane = npc.renderPlane = (byte) (planeDelta + npc.plane & 0x3);
                        if (client.world.getTileSettings(
                                (byte) -1).isBridge(x, y,
                                935849243))
                            npc.renderPlane++;
                        // Unlike the relative branch, this sets totalCount for the controlled NPC
                        // even when the plane has not changed.
                        if (607342813 * client.controlledNpcIndex == i)
                            SyncState.totalCount = -1439120827
                                    * npc.plane;
                    }
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrap(runtimeexception, "aw.e(" + ')');
        }
    }

    static final void execWidgetOp(ScriptState scriptstate, int i) {
        try {
            // Pops one int. The full value picks the item, and its bits above 16 pick the group:
            // 0x00050003 gives group 5.
            int id = (scriptstate.intStack[(scriptstate.intStackSize -= 1573196861)
                    * -177921259]);
            ScriptOps.runOp(ItemRegistry.get(id, -212599510),
                    (PlaneTable.groups[id >> 16]),
                    scriptstate, (byte) 0);
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrap(runtimeexception,
                    "aw.dl(" + ')');
        }
    }

    static final void moveCamera(ScriptState scriptstate, int i) {
        try {
            // Lowers the stack size and then reads four consecutive entries from the new top:
            // packed tile, height, speed and rate.
            scriptstate.intStackSize -= 1997820148;
            int packed = scriptstate.intStack[-177921259 * scriptstate.intStackSize];
            int height = scriptstate.intStack[-177921259 * scriptstate.intStackSize + 1];
            int speed = scriptstate.intStack[-177921259 * scriptstate.intStackSize + 2];
            int rate = scriptstate.intStack[-177921259 * scriptstate.intStackSize + 3];
            Position base = client.world
                    .getBase(902390004);
            // Splits packed into bits 14 to 27 and bits 0 to 13, then subtracts the world base
            // from each. Height is multiplied by 4 through the shift. For example, packed (3200 <<
            // 14) | 3264 with base (3136, 3200) gives (64, 64).
            CameraControl.moveTo(((packed >> 14 & 0x3fff) - base.baseX * -860475229),
                    ((packed & 0x3fff) - base.x * 1516865581),
                    height << 2, speed, rate, 100646632);
            client.cameraChanged = true;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrap(runtimeexception,
                    "aw.amb(" + ')');
        }
    }
}
