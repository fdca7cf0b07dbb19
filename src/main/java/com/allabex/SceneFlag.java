/*
 * Builds the right-click menu for a point on the 3D scene and holds a fixed set of nine SceneFlag
 * instances, plus three script stack operations. addSceneMenuOptions inverts the camera and menu
 * matrices to turn the cursor into a world ray. It intersects that ray with terrain to add walk
 * entries, then walks the scene's movement queue to add options for players, NPCs, object piles
 * and locs under the cursor. The hint field of players and NPCs is set to the current localId once
 * an entity's options are added, so each entity gets options once per localId. The script methods
 * read and write the shared int stack of a ScriptState.
 */
package com.allabex;

import java.util.List;

/**
 * A fixed set of nine constants, each with an id, an iconId and two booleans; values(),
 * valuesWithFlag() and valuesAll() all return them in the same order.
 */
public class SceneFlag implements Identifiable {

    static SceneFlag FLAG_5;
    static SceneFlag FLAG_4;
    static SceneFlag FLAG_3;
    static SceneFlag FLAG_2;
    static SceneFlag FLAG_1;
    /**
     * Static initializers run in source order, so FLAG_0 is built before the static block below
     * creates the other eight.
     */
    static SceneFlag FLAG_0 = new SceneFlag(0, -1, true, false, true);
    static SceneFlag FLAG_6;
    static SceneFlag FLAG_8;
    static SceneFlag FLAG_7;
    public int iconId;
    public boolean flag1;
    int id;
    public boolean flag2;
    /**
     * Read by addSceneMenuOptions; when the id expression is -1, no target definition is looked up
     * and the target entry checks treat the target as null.
     */
    static int selectedId;

    static {
        FLAG_5 = new SceneFlag(5, 10, false, true, true);
        FLAG_4 = new SceneFlag(4, 9, false, false, true);
        FLAG_3 = new SceneFlag(3, 8, false, true, true);
        FLAG_2 = new SceneFlag(2, 1, true, true, false);
        FLAG_1 = new SceneFlag(1, 0, true, true, true);
        FLAG_6 = new SceneFlag(6, 11, false, false, true);
        FLAG_8 = new SceneFlag(8, 13, false, false, true);
        FLAG_7 = new SceneFlag(7, 12, false, false, true);
    }

    /**
     * Adds menu entries for screen point (x, y). Negative coordinates or a null activeMenuState
     * add nothing. The walk section runs before the entity section, so walk entries are added
     * first.
     */
    static void addSceneMenuOptions(AbstractRenderer2 context, int x, int y, int dummy) {
        if (x < 0 || y < 0 || null == InteractionState.activeMenuState) {
            return;
        }

        // Base tile of the world, added later to local tile coordinates to form keys into
        // client.objectMap.
        PackedTile origin = client.world.getBaseTile(427751110);
        // The camera matrix times the active menu state is inverted, so points in clip space map
        // back to world space.
        BlendMode matrix = context.createBlend();
        ConnectionRemover.drawMinimapMarker(context, (byte) 107);
        matrix.setFromComponents(InteractionState.cameraRef);
        matrix.multiply(InteractionState.activeMenuState);
        matrix.invertInPlace();

        // Cursor position relative to the menu source, used only for the ray; intersectsAt below
        // still gets the raw x and y.
        int x2 = x - InteractionState.menuSourceX * 1524999871;
        int y2 = y - InteractionState.menuCursorOffset * -359826449;
        // Both the walk entries and the entity loop need a scene, so nothing is added without one.
        if (client.world.getScene(-1617098727) != null) {
            // The walk section runs when target mode is off, or when bit 0x40 of the shared
            // counter is set.
            if (!client.targetMode || (DelayedSender.sharedCounter * 287385653 & 0x40) != 0) {
                int walkX = -1;
                int walkY = -1;

                // Unproject the mouse position at the near and far planes and intersect the ray with the terrain
                float fx = x2 * 2.0F / (InteractionState.anchorX * 1713066231) - 1.0F;
                // Maps the offsets to the range -1 to 1. If the divisor expression is 800 and x2
                // is 400, fx is 400*2/800-1 = 0, the centre.
                float fy = 2.0F * y2 / (InteractionState.anchorY * -1440377009) - 1.0F;
                // Near-plane point, written into the shared menuColorTable array. Its three
                // coordinates are copied out, divided by w in slot 3, before the far-plane call at
                // 60 overwrites the same array.
                matrix.transformPointFull(fx, fy, -1.0F, InteractionState.menuColorTable);
                float startX = InteractionState.menuColorTable[0] / InteractionState.menuColorTable[3];
                float startY = InteractionState.menuColorTable[1] / InteractionState.menuColorTable[3];
                float startZ = InteractionState.menuColorTable[2] / InteractionState.menuColorTable[3];
                matrix.transformPointFull(fx, fy, 1.0F, InteractionState.menuColorTable);
                float endX = InteractionState.menuColorTable[0] / InteractionState.menuColorTable[3];
                float endY = InteractionState.menuColorTable[1] / InteractionState.menuColorTable[3];
                float endZ = InteractionState.menuColorTable[2] / InteractionState.menuColorTable[3];
                // A positive f is used as the fraction of the way from start to end where the ray
                // meets terrain. A result of zero or below leaves walkX and walkY at -1.
                float f = ModelConstants.traceLineHeight(startX, startY, startZ, endX, endY, endZ, 4, (short) -21341);
                if (f > 0.0F) {
                    float dx = endX - startX;
                    float dz = endZ - startZ;
                    // Y is height here, so the ground target takes its second coordinate from Z.
                    // With f=0.25, startX=1000 and endX=3000, targetX is 1000+2000*0.25 = 1500.
                    int targetX = (int) (startX + dx * f);
                    int targetY = (int) (startZ + f * dz);
                    // Addition binds before the shift, so this is (targetX + (level-1)*256) / 512.
                    // With targetX=1500, a level of 1 gives 2 and a level of 2 gives 1756>>9 = 3.
                    walkX = targetX + (CipherUtils.localPlayer.getLevel((byte) 13) - 1 << 8) >> 9;
                    walkY = targetY + (CipherUtils.localPlayer.getLevel((byte) 18) - 1 << 8) >> 9;
                    int targetPlane = CipherUtils.localPlayer.plane;
                    // The plane goes up by at most one, and only from planes 0 to 2, when bit 2 of
                    // the level-1 flag cell under the target is set.
                    if (targetPlane < 3 && (client.world.getTileFlags((byte) -1).flags[1][targetX >> 9][targetY >> 9] & 2) != 0)
                        targetPlane++;
                }

                // -1 in either coordinate means the ray missed the terrain, so no walk entry is
                // added.
                if (-1 != walkX && -1 != walkY) {
                    // Within the outer check this branch takes target mode off or bit 0x40 clear.
                    // The else branches therefore run only with target mode on and bit 0x40 set.
                    if (!client.targetMode || 0 == (287385653 * DelayedSender.sharedCounter & 0x40)) {
                        if (CircularOutputBuffer.showExamine) {
                            // The last int ORs walkX into walkY without shifting, so the bits of
                            // both coordinates merge in one value.
                            RangeModeSetting.addFriendEntry(CacheSource.cacheSource.resolveName(MenuLabels.nameLabel, 1252077490), "",
                                    -1, 60, -1, 0L, walkX, walkY, true, false, walkX << 0 | walkY, true, (byte) 85);
                        }

                        RangeModeSetting.addFriendEntry(IntHashTable.label, "", client.pendingSelectId * 1059869221, 23, -1, 0L, walkX, walkY, true, false,
                                walkX << 0 | walkY, true, (byte) -72);
                    } else if (LocationRenderer.findEntry(Plane.sharedCount * 1546641873, client.clientTick * -727231665, -1739951816) != null) {
                        RangeModeSetting.addFriendEntry(client.localName, " " + ViewLimits.spacer + " ", -632455459 * ActionTask.sharedCounter, 59, -1, 0L,
                                walkX, walkY, true, false, walkX << 0 | walkY, true, (byte) 5);
                    } else {
                        Buffer.flushPendingResource((byte) -41);
                    }
                }
            }

            // Scene entries tested against the cursor; each one that is hit can add options for
            // several kinds of node.
            MovementQueue movementQueue = client.world.getScene(-2134762514).movementQueue;

            for (ConfigHelper entry : (List<ConfigHelper>) movementQueue.entries) {
                // Entries on other planes are skipped unless showAll is set. The hit test uses the
                // unshifted screen point.
                if ((client.showAll || CipherUtils.localPlayer.plane == entry.node.plane) && entry.intersectsAt(context, x, y, (byte) 2)) {
                    int tileX = 0;
                    int tileY = 0;
                    // An AreaObject gives its minX and minY directly. Other nodes divide world X
                    // and Z by 512 via >>9, so 1300 becomes 2.
                    if (entry.node instanceof AreaObject) {
                        tileX = ((AreaObject) entry.node).minX;
                        tileY = ((AreaObject) entry.node).minY;
                    } else {
                        Vector3 pos = entry.node.getWorldTransform().translation;
                        tileX = (int) pos.x >> 9;
                        tileY = (int) pos.z >> 9;
                    }

                    // Players stacked on the same footprint get their options added before the
                    // clicked player's own options.
                    if (entry.node instanceof Player) {
                        Player appearance = (Player) entry.node;
                        int h = appearance.getLevel((byte) 121);
                        Vector3 pos = appearance.getWorldTransform().translation;
                        // Checks alignment against h. Even h needs X and Z on multiples of 512.
                        // Odd h needs both at 256 past a multiple, so h=1 at X=1280 passes because
                        // 1280&511 is 256.
                        if ((0 == (h & 1) && ((int) pos.x & 0x1ff) == 0 && 0 == ((int) pos.z & 0x1ff)) || (h & 1) == 1 && ((int) pos.x & 0x1ff) == 256 && ((int) pos.z & 0x1ff) == 256) {
                            // Lower corner of the footprint: position minus (h-1)*256. With h=2
                            // and X=1024 this is 768.
                            int x4 = (int) pos.x - (appearance.getLevel((byte) 68) - 1 << 8);
                            int z = (int) pos.z - (appearance.getLevel((byte) 11) - 1 << 8);

                            // NPCs whose footprint starts at or past this corner and fits inside
                            // the remaining span get options too.
                            for (int idx = 0; idx < client.localCount * -1045952057; idx++) {
                                ObjectNode node = (ObjectNode) client.npcTable.lookup(client.npcIndices[idx]);
                                if (null != node) {
                                    NpcNode npc = (NpcNode) node.value;
                                    // A hint already equal to localId means options were added for
                                    // this NPC in this pass, so it is skipped.
                                    if (client.localId != -918117815 * npc.hint && npc.visible) {
                                        Vector3 pos2 = npc.getWorldTransform().translation;
                                        int npcWorldX = (int) pos2.x - (npc.locType.mapIconId * -1706235023 - 1 << 8);
                                        int npcWorldZ = (int) pos2.z - (npc.locType.mapIconId * -1706235023 - 1 << 8);
                                        // Containment test: with appearance spanning 3 and an NPC
                                        // starting 512 units in (one step), the NPC's value must
                                        // be at most 3-1 = 2 on each axis.
                                        if (npcWorldX >= x4 && npc.locType.mapIconId * -1706235023 <= appearance.getLevel((byte) 98) - (npcWorldX - x4 >> 9)
                                                && npcWorldZ >= z && npc.locType.mapIconId * -1706235023 <= appearance.getLevel((byte) 10) - (npcWorldZ - z >> 9)) {
                                            AnimationEngine.addPlayerMenuEntries(npc, entry.node.plane != CipherUtils.localPlayer.plane, -910009403);
                                            npc.hint = 1652223993 * client.localId;
                                        }
                                    }
                                }
                            }

                            int playerCount = SyncManager.localPlayerCount * 2042671123;
                            int[] indices = SyncManager.localPlayerIndices;
                            for (int idx = 0; idx < playerCount; idx++) {
                                Player otherPlayer = client.localPlayers[indices[idx]];
                                // The clicked player is excluded here because its own options are
                                // added once at 156.
                                if (null != otherPlayer && client.localId != -918117815 * otherPlayer.hint && otherPlayer != appearance
                                        && otherPlayer.visible) {
                                    Vector3 pos3 = otherPlayer.getWorldTransform().translation;
                                    int pX = (int) pos3.x - (otherPlayer.getLevel((byte) 10) - 1 << 8);
                                    int pZ = (int) pos3.z - (otherPlayer.getLevel((byte) 8) - 1 << 8);
                                    if (pX >= x4 && otherPlayer.getLevel((byte) 69) <= appearance.getLevel((byte) 122) - (pX - x4 >> 9)
                                            && pZ >= z && otherPlayer.getLevel((byte) 95) <= appearance.getLevel((byte) 51) - (pZ - z >> 9)) {
                                        ResponseValidator.addPlayerOptions(otherPlayer, CipherUtils.localPlayer.plane != entry.node.plane, (byte) 41);
                                        otherPlayer.hint = 1652223993 * client.localId;
                                    }
                                }
                            }
                        }

                        // Continue skips the NPC, pile and loc checks for this entry as well,
                        // which is harmless because a node is only one of these types.
                        if (client.localId == appearance.hint * -918117815) {
                            continue;
                        }
                        ResponseValidator.addPlayerOptions(appearance, entry.node.plane != CipherUtils.localPlayer.plane, (byte) 87);
                        appearance.hint = client.localId * 1652223993;
                    }

                    NpcNode npc2;
                    // NPCs follow the player pattern, with the locType mapIconId expression taking
                    // the place of h for size and alignment.
                    if (entry.node instanceof NpcNode) {
                        npc2 = (NpcNode) entry.node;
                        // NPCs without a locType get no options.
                        if (null != npc2.locType) {
                            Vector3 pos = npc2.getWorldTransform().translation;
                            if ((0 == (-1706235023 * npc2.locType.mapIconId & 1) && 0 == ((int) pos.x & 0x1ff)
                                    && ((int) pos.z & 0x1ff) == 0) || (npc2.locType.mapIconId * -1706235023 & 1) == 1 && 256 == ((int) pos.x & 0x1ff)
                                    && ((int) pos.z & 0x1ff) == 256) {
                                int x2ff = (int) pos.x - (npc2.locType.mapIconId * -1706235023 - 1 << 8);
                                int z2ff = (int) pos.z - (-1706235023 * npc2.locType.mapIconId - 1 << 8);

                                // Declared outside the loop so it can be reused as the player
                                // count at 190.
                                int playerCount;
                                for (playerCount = 0; playerCount < -1045952057 * client.localCount; playerCount++) {
                                    ObjectNode node = (ObjectNode) client.npcTable.lookup(client.npcIndices[playerCount]);
                                    if (null != node) {
                                        NpcNode npc = (NpcNode) node.value;
                                        // Skips npc2 itself so its options are added only once, at
                                        // 210.
                                        if (-918117815 * npc.hint != client.localId && npc != npc2 && npc.visible) {
                                            Vector3 npcPos = npc.getWorldTransform().translation;
                                            int npcX = (int) npcPos.x - (npc.locType.mapIconId * -1706235023 - 1 << 8);
                                            int npcZ = (int) npcPos.z - (-1706235023 * npc.locType.mapIconId - 1 << 8);
                                            if (npcX >= x2ff && npc.locType.mapIconId * -1706235023 <= -1706235023 * npc2.locType.mapIconId - (npcX - x2ff >> 9)
                                                    && npcZ >= z2ff && npc.locType.mapIconId * -1706235023 <= npc2.locType.mapIconId * -1706235023
                                                    - (npcZ - z2ff >> 9)) {
                                                AnimationEngine.addPlayerMenuEntries(npc, entry.node.plane != CipherUtils.localPlayer.plane, 707577919);
                                                npc.hint = 1652223993 * client.localId;
                                            }
                                        }
                                    }
                                }

                                playerCount = SyncManager.localPlayerCount * 2042671123;
                                int[] indices = SyncManager.localPlayerIndices;
                                for (int idx = 0; idx < playerCount; idx++) {
                                    Player player = client.localPlayers[indices[idx]];
                                    // No self-exclusion is needed here because npc2 is not in the
                                    // player list.
                                    if (null != player && -918117815 * player.hint != client.localId && player.visible) {
                                        Vector3 playerPos = player.getWorldTransform().translation;
                                        int playerX = (int) playerPos.x - (player.getLevel((byte) 83) - 1 << 8);
                                        int playerZ = (int) playerPos.z - (player.getLevel((byte) 14) - 1 << 8);
                                        if (playerX >= x2ff && player.getLevel((byte) 71) <= npc2.locType.mapIconId * -1706235023 - (playerX - x2ff >> 9)
                                                && playerZ >= z2ff && player.getLevel((byte) 107) <= -1706235023 * npc2.locType.mapIconId - (playerZ - z2ff >> 9)) {
                                            ResponseValidator.addPlayerOptions(player, entry.node.plane != CipherUtils.localPlayer.plane, (byte) 100);
                                            player.hint = 1652223993 * client.localId;
                                        }
                                    }
                                }
                            }

                            if (client.localId == npc2.hint * -918117815) {
                                continue;
                            }
                            AnimationEngine.addPlayerMenuEntries(npc2, CipherUtils.localPlayer.plane != entry.node.plane, 138878147);
                            npc2.hint = client.localId * 1652223993;
                        }
                    }

                    // Object piles are looked up by plane<<28 | y<<14 | x, using world tile
                    // coordinates. For plane 1, y=3 and x=5 the key is 0x1000C005. x and y must
                    // each fit in 14 bits for the fields not to overlap.
                    if (entry.node instanceof StackedModelEntity) {
                        int key = origin.tileX * -860475229 + tileX;
                        int value = tileY + 1516865581 * origin.tileY;
                        ObjectPile cluster = (ObjectPile) client.objectMap.get(entry.node.plane << 28 | value << 14 | key);
                        if (null != cluster) {
                            // Position of the object within the pile, passed as the entry's int
                            // argument to tell objects on the same tile apart.
                            int idx = 0;
                            IntPairNode objData = (IntPairNode) cluster.linkedList.getFirst(902529563);

                            while (null != objData) {
                                ObjectDefinition objDef = (ObjectDefinition) ClientApplet.definitionCache.getEntry(objData.first * -765226787, (byte) 95);
                                int colorCode;
                                // Name colour order: the object's mapIconId when hasMapIcon, else
                                // the first shared colour when hasAltColor, else the second.
                                if (objDef.hasMapIcon) {
                                    colorCode = 1653762737 * objDef.mapIconId;
                                } else if (objDef.hasAltColor) {
                                    colorCode = 886416545 * ColorSourceHolder.colorSource.colorFirst;
                                } else {
                                    colorCode = -793497707 * ColorSourceHolder.colorSource.colorSecond;
                                }

                                EntityDefinition targetDef;
                                // The use-on entry is only offered for piles on the player's own
                                // plane. It also needs bit 1 of the shared counter, and either no
                                // target definition or a param result that differs from the
                                // target's sizeValue.
                                if (client.targetMode && entry.node.plane == CipherUtils.localPlayer.plane) {
                                    targetDef = (EntityDefinition) (-1 != 582424247 * selectedId ? SyncScheduler.currentSession.getEntry(selectedId * 582424247, (byte) 90) : null);
                                    if (0 != (287385653 * DelayedSender.sharedCounter & 1) && (null == targetDef ||
                                            objDef.getParamInt(582424247 * selectedId, -1545032261 * targetDef.sizeValue, (byte) 18) != targetDef.sizeValue * -1545032261)) {

                                        RangeModeSetting.addFriendEntry(client.localName, client.actionVerb + " " + MarkupTags.arrow + " "
                                                + MiscHelper.wrapColourTag(colorCode, -1104720113) + objDef.name, -632455459 * ActionTask.sharedCounter, 17, -1,
                                                -765226787 * objData.first, tileX, tileY, true, false, idx, false, (byte) -60);
                                    }
                                }

                                if (CipherUtils.localPlayer.plane == entry.node.plane) {
                                    String[] actions = objDef.actions;
                                    // Actions are added from the highest index down. Indices 0 to
                                    // 4 map to codes 18 to 22 and index 5 to 1004; any later index
                                    // keeps code 0.
                                    for (int j = actions.length - 1; j >= 0; j--) {
                                        if (null != actions[j]) {
                                            int menuCode = 0;
                                            int defaultMask = client.defaultCursor * 734777085;
                                            if (j == 0) {
                                                menuCode = 18;
                                            }

                                            if (j == 1) {
                                                menuCode = 19;
                                            }

                                            if (j == 2) {
                                                menuCode = 20;
                                            }

                                            if (j == 3) {
                                                menuCode = 21;
                                            }

                                            if (4 == j) {
                                                menuCode = 22;
                                            }

                                            if (5 == j) {
                                                menuCode = 1004;
                                            }

                                            // A per-action cursor from getMultiLocId replaces
                                            // defaultCursor unless it is -1.
                                            int maskOverride = objDef.getMultiLocId(j, (byte) 86);
                                            if (maskOverride != -1) {
                                                defaultMask = maskOverride;
                                            }

                                            RangeModeSetting.addFriendEntry(actions[j],
                                                    MiscHelper.wrapColourTag(colorCode, 1011190557) + objDef.name, defaultMask, menuCode, -1,
                                                    -765226787 * objData.first, tileX, tileY, true, false, idx, false, (byte) 30);
                                        }
                                    }
                                }

                                // The loop ends when getNext returns null. idx advances in step
                                // with each object.
                                objData = (IntPairNode) cluster.linkedList.getNext(1607588492);
                                idx++;
                            }
                        }
                    }

                    if (entry.node instanceof LocEntity) {
                        LocEntity locEntity = (LocEntity) entry.node;
                        // A loc definition with modelChoices is swapped for its transformed form.
                        // That result may be null, which the check below handles.
                        ServerChecks locDef = (ServerChecks) client.world.getLocCache(813228950).getEntry(locEntity.getFlags((byte) -78),
                                (byte) 89);
                        if (locDef.modelChoices != null) {
                            locDef = locDef.getTransformedDefinition(RootSolver.stateSetter, RootSolver.stateSetter, -1160306793);
                        }

                        if (null != locDef) {
                            EntityDefinition targetDef2;
                            int itemParam;
                            if (client.targetMode && CipherUtils.localPlayer.plane == entry.node.plane) {
                                targetDef2 = (EntityDefinition) (-1 != 582424247 * selectedId ? SyncScheduler.currentSession.getEntry(582424247 * selectedId, (byte) 96) : null);
                                // Same use-on rule as for piles, but gated on bit 4 of the shared
                                // counter and using getParamValue.
                                if ((287385653 * DelayedSender.sharedCounter & 4) != 0 && (null == targetDef2
                                        || locDef.getParamValue(582424247 * selectedId, -1545032261 * targetDef2.sizeValue, 2094926652) != targetDef2.sizeValue * -1545032261)) {
                                    // itemParam first holds the fixed name colour 65535 and is
                                    // later reused for the per-action cursor at 349.
                                    itemParam = 65535;

                                    RangeModeSetting.addFriendEntry(client.localName, client.actionVerb + " " + MarkupTags.arrow + " "
                                            + MiscHelper.wrapColourTag(itemParam, 576311796) + locDef.name, -632455459 * ActionTask.sharedCounter, 2, -1,
                                            ComparatorByLong.computeLocationKey(locEntity, tileX, tileY, 1680292976), tileX, tileY, true, false, locEntity.hashCode(), false,
                                            (byte) 70);
                                }
                            }

                            if (CipherUtils.localPlayer.plane == entry.node.plane) {
                                String[] actions = locDef.paramStrings;
                                if (null != actions) {
                                    // Loc actions also run from last to first. Indices 0 to 3 map
                                    // to codes 3 to 6 and indices 4 and 5 to 1001 and 1002.
                                    for (int j = actions.length - 1; j >= 0; j--) {
                                        if (null != actions[j]) {
                                            int menuCode = 0;
                                            int defaultMask = 734777085 * client.defaultCursor;
                                            if (j == 0) {
                                                menuCode = 3;
                                            }

                                            if (1 == j) {
                                                menuCode = 4;
                                            }

                                            if (j == 2) {
                                                menuCode = 5;
                                            }

                                            if (3 == j) {
                                                menuCode = 6;
                                            }

                                            if (j == 4) {
                                                menuCode = 1001;
                                            }

                                            if (j == 5) {
                                                menuCode = 1002;
                                            }

                                            itemParam = locDef.getExtraValue(j, (byte) -1);
                                            if (-1 != itemParam) {
                                                defaultMask = itemParam;
                                            }

                                            RangeModeSetting.addFriendEntry(actions[j],
                                                    MiscHelper.wrapColourTag(65535, -1503305751) + locDef.name, defaultMask, menuCode, -1,
                                                    ComparatorByLong.computeLocationKey(locEntity, tileX, tileY, 1680292976), tileX, tileY, true, false,
                                                    locEntity.hashCode(), false, (byte) 75);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * The int arguments are multiplied by constants before being stored into id and iconId; flag2
     * and flag1 are stored as given.
     */
    SceneFlag(int id, int groupIndex, boolean unusedFlag, boolean flag2, boolean flag1) {
        this.id = -1299841019 * id;
        this.iconId = groupIndex * 1227054047;
        this.flag2 = flag2;
        this.flag1 = flag1;
    }

    /**
     * Returns the same expression as getId.
     */
    @Override
    public int getIndex() {
        return this.id * 223792333;
    }

    @Override
    public int getId() {
        return this.id * 223792333;
    }

    /**
     * The order is not sorted by id. Each call builds a new array, so a caller may change it
     * without affecting later calls.
     */
    public static SceneFlag[] values() {
        return new SceneFlag[]{FLAG_0, FLAG_5, FLAG_4, FLAG_8, FLAG_6, FLAG_7, FLAG_3, FLAG_1, FLAG_2};
    }

    public static SceneFlag[] valuesWithFlag(int dummy) {
        return new SceneFlag[]{FLAG_0, FLAG_5, FLAG_4, FLAG_8, FLAG_6, FLAG_7, FLAG_3, FLAG_1, FLAG_2};
    }

    public static SceneFlag[] valuesAll() {
        return new SceneFlag[]{FLAG_0, FLAG_5, FLAG_4, FLAG_8, FLAG_6, FLAG_7, FLAG_3, FLAG_1, FLAG_2};
    }

    // Pops an index and a value, stores the value into the current script array, optionally pushing it back
    static final void storeArrayElement(ScriptState state, boolean pushResult, byte dummy) {
        // The array number comes from the operand at the current program counter.
        int arrayId = state.intOperands[54201311 * state.programCounter];
        // Two slots are taken at once: the index is read at the new stack position and the value
        // in the slot after it, so the index must be pushed before the value.
        state.intStackSize -= -1148573574;
        int index = state.intStack[state.intStackSize * -177921259];
        int value = state.intStack[1 + state.intStackSize * -177921259];
        // Bounds come from arraySizes. An out-of-range index throws with the stack already shrunk
        // and nothing written.
        if (index >= 0 && index < state.arraySizes[arrayId]) {
            state.intArrays[arrayId][index] = value;
            if (pushResult) {
                // When pushResult is set the stored value is pushed back, leaving one result on
                // the stack.
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = value;
            }

        } else {
            throw new RuntimeException();
        }
    }

    static final void pushLookupResult(ScriptState state, int dummy) {
        // Pops the key and pushes the state count for it into the same slot, so the stack size
        // ends unchanged.
        int key = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.stateCounter.getStateCount(key, (byte) -17);
    }

    static final void runScriptOnEntity(ScriptState state, int dummy) {
        // Passes the state's activeEntity and the state itself to pushBoundsOfObjects, which does
        // the work on the stack.
        BufferTable.pushBoundsOfObjects(state.activeEntity, state, (byte) 5);
    }

}
