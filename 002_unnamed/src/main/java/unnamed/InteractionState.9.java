package unnamed;

public class InteractionState
{
    public static final int MODE_ACTIVE        = 7;
    static CameraHeight     activeSession;
    static NodeMap          activeStream;
    static final int        MAX_MENU_DEPTH_CHECK = 514;
    static final int        LINE_HEIGHT          = 31;

    /**
     * Sends the packet that belongs to a chosen menu entry, picked by the entry's opcode,
     * and records where the click happened.
     */
    static void dispatchMenuAction(Descriptor widgetdef, int actionOp, int actionType, boolean shift)
    {
        // The whole body is skipped when there is no entry or when the entry is already the
        // session's active entry, so nothing is sent and the cross marker and pending state are
        // left as they were.
        if (null != widgetdef && activeSession.activeEntry != widgetdef)
        {
            int     actionTypeB      = (widgetdef.secondaryArg * 886551359);
            int     itemIdMaybe      = (widgetdef.primaryArg * 1907403531);
            int     actionTypej      = (widgetdef.opcode * 1662330863);
            int     itemIdModMaybe   = ((int)(widgetdef.identifier * -5094298720498157989L));
            long    itemIdModMaybeL  = (-5094298720498157989L * widgetdef.identifier);

            // Opcodes from 2000 up are handled like the same opcode below 2000
            if (actionTypej >= 2000)
            {
                actionTypej = (actionTypej - 2000);
            }

            // The base position is fetched once. Every tile coordinate below is this base plus the
            // entry's primary/secondary argument.
            Position position             = client.worldView.getBase(1026682154);
            ScriptOpcode2     opcode = null;

            if ((actionTypej == 18))
            {
                opcode = ScriptOpcode2.opcode67;
            }
            else if (((actionTypej == 19)))
            {
                opcode = ScriptOpcode2.opcode49;
            }
            else if ((actionTypej == 20))
            {
                opcode = ScriptOpcode2.opcode105;
            }
            else if ((actionTypej == 21))
            {
                opcode = ScriptOpcode2.opcode24;
            }
            else if ((actionTypej == 22))
            {
                opcode = ScriptOpcode2.opcode14;
            }
            else if (1004 == actionTypej)
            {
                opcode = ScriptOpcode2.opcode89;
            }

            if (null != opcode)
            {
                client.mouseCrossX = (actionOp * -2120534127);
                client.mouseCrossY   = (actionType * -1009591309);
                client.mouseCrossColor             = -1581009994;
                client.mouseCrossState           = 0;
                RecycledBuffer   tileOutboxEntry = UserInput$StopWatch.createLoadTask(opcode, client.packetWriter.cipher, -787806403);
                tileOutboxEntry.buffer.writeShortAdd128(((1516865581 * position.x) + itemIdMaybe), 287850458);
                tileOutboxEntry.buffer.writeShortAdd128((actionTypeB + (-860475229 * position.y)), 736115722);
                // Builds the flags byte: bit 1 comes from the shift argument and bit 0 from the
                // modifier check. With both set the byte is 3, and with only shift set it is 2.
                tileOutboxEntry.buffer.writeByteNeg(((shift ? 2 : 0) | ((ActionSource.isModifierDown((byte) 13)) ? 1 : 0)), (byte) -72);
                tileOutboxEntry.buffer.writeByteAdd128Short((itemIdModMaybe), -177921259);
                client.packetWriter.send(tileOutboxEntry, (1041766389));
                NodeIterator3.setViewport(actionTypeB, itemIdMaybe, (1639794740));
            }

            // Each lookup group below reuses this variable, so it is cleared first. Without the
            // reset, an opcode picked for action 18 would still be set when the next group checks
            // it, and a second packet with a different layout would be sent for the same click.
            opcode = null;

            if ((3 == actionTypej))
            {
                opcode = ScriptOpcode2.opcode4;
            }
            else if (4 == actionTypej)
            {
                opcode = ScriptOpcode2.opcode7;
            }
            else if ((5 == actionTypej))
            {
                opcode = ScriptOpcode2.opcode52;
            }
            else if ((6 == actionTypej))
            {
                opcode = ScriptOpcode2.opcode99;
            }
            else if (actionTypej == 1001)
            {
                opcode = ScriptOpcode2.opcode93;
            }
            else if (1002 == actionTypej)
            {
                opcode = ScriptOpcode2.opcode102;
            }

            if (null != opcode)
            {
                client.mouseCrossX = (actionOp * -2120534127);
                client.mouseCrossY   = (actionType * -1009591309);
                client.mouseCrossColor             = -1581009994;
                client.mouseCrossState           = 0;
                RecycledBuffer   tileOutboxEntry = UserInput$StopWatch.createLoadTask(opcode, client.packetWriter.cipher, -916348698);
                tileOutboxEntry.buffer.writeByteAdd128Short(((1516865581 * position.x) + itemIdMaybe), -177921259);
                tileOutboxEntry.buffer.writeByteAdd128Short((actionTypeB + (-860475229 * position.y)), -177921259);
                tileOutboxEntry.buffer.writeByteAdd128B(((ActionSource.isModifierDown((byte) 46)) ? 1 : 0), 338860287);
                // Keeps only the upper 32 bits of the 64-bit identifier, masked to 31 bits so the
                // value is never negative. For example, an identifier of 0x1_0000_0005 writes 1.
                tileOutboxEntry.buffer.writeIntMixedC(((int)(itemIdModMaybeL >>> 32) & 2147483647), 275914860);
                client.packetWriter.send(tileOutboxEntry, -1272116306);
                NodeIterator3.setViewport(actionTypeB, itemIdMaybe, (1801042423));
            }

            if (actionTypej == 8)
            {
                // If the NPC is not in the table, nothing happens: no packet, no cross marker and
                // no viewport change.
                StringNode stringNode = (StringNode) client.npcTable.get(itemIdModMaybe);

                if (stringNode != null)
                {
                    Npc npc = ((Npc) (stringNode.value));
                    client.mouseCrossX = (actionOp * -2120534127);
                    client.mouseCrossY = (actionType * -1009591309);
                    client.mouseCrossColor = -1581009994;
                    client.mouseCrossState = 0;
                    RecycledBuffer tileOutboxEntry = UserInput$StopWatch.createLoadTask(ScriptOpcode2.opcode94, client.packetWriter.cipher, -1246702635);
                    tileOutboxEntry.buffer.writeShortAdd128((client.selectedItemSlot * 1911405447), (-1562979733));
                    tileOutboxEntry.buffer.writeByteAdd128Short((itemIdModMaybe), -177921259);
                    tileOutboxEntry.buffer.writeShortLE((1546641873 * DisplayBinding.pendingCount), (2115723611));
                    tileOutboxEntry.buffer.writeByteNegOffset128((((ActionSource.isModifierDown((byte) 52)) ? 1 : 0)), (512447216));
                    tileOutboxEntry.buffer.writeShort((-727231665 * (client.selectedItemId)), 508693949);
                    client.packetWriter.send(tileOutboxEntry, -1980411815);
                    // The viewport follows the NPC's first path entry rather than the clicked
                    // tile.
                    NodeIterator3.setViewport(npc.pathX[0], npc.pathY[0], 1559325599);
                }
            }

            if ((17 == actionTypej))
            {
                client.mouseCrossX = (actionOp * -2120534127);
                client.mouseCrossY = (actionType * -1009591309);
                client.mouseCrossColor = -1581009994;
                client.mouseCrossState = 0;
                RecycledBuffer tileOutboxEntry = UserInput$StopWatch.createLoadTask(ScriptOpcode2.opcode30, client.packetWriter.cipher, -1708192866);
                tileOutboxEntry.buffer.writeShort(itemIdModMaybe, (1587325119));
                tileOutboxEntry.buffer.writeByteAdd128B(((ActionSource.isModifierDown((byte) 92)) ? 1 : 0), (1163957988));
                tileOutboxEntry.buffer.writeShortLE3((itemIdMaybe + (position.x * 1516865581)), (byte) 1);
                tileOutboxEntry.buffer.writeByteAdd128Short(((position.y * -860475229) + actionTypeB), -177921259);
                tileOutboxEntry.buffer.writeIntMixed((1546641873 * DisplayBinding.pendingCount), (1938206440));
                tileOutboxEntry.buffer.writeByteAdd128Short((-727231665 * (client.selectedItemId)), -177921259);
                tileOutboxEntry.buffer.writeShort((client.selectedItemSlot * 1911405447), 449756805);
                client.packetWriter.send(tileOutboxEntry, 394981570);
                NodeIterator3.setViewport(actionTypeB, itemIdMaybe, (1531220586));
            }

            if (23 == actionTypej)
            {
                // With a privilege level above zero and assets loaded, the target tile goes to
                // printTeleport and no packet is sent. Otherwise the normal click packet path
                // runs.
                if ((client.privilegeLevel * 1603936795 > 0) && (WidgetData.checkAssetsLoaded((byte) 50)))
                {
                    RequirementFilter.printTeleport(PlayerData.activeNpc.plane, (position.y * -860475229 + actionTypeB), (itemIdMaybe + 1516865581 * position.x), (short) 12673);
                }
                else
                {
                    RecycledBuffer tileOutboxEntry = WidgetSprite.createTileClickPacket(actionTypeB, itemIdMaybe, itemIdModMaybe, (byte) 57);

                    // When the identifier is 1, the packet carries extra trailing fields (click
                    // timestamp, last mouse position and the active NPC area's left/top) and the
                    // cross marker is not updated. The packet is sent in both cases.
                    if ((1 == itemIdModMaybe))
                    {
                        tileOutboxEntry.buffer.writeByte2(-1, -1278158834);
                        tileOutboxEntry.buffer.writeByte2(-1, -1285481168);
                        tileOutboxEntry.buffer.writeShort((int)(client.clickTimestamp), -1403984658);
                        tileOutboxEntry.buffer.writeByte2(57, -1157715224);
                        tileOutboxEntry.buffer.writeByte2(-505467627 * client.lastMouseX, -1430449922);
                        tileOutboxEntry.buffer.writeByte2(1443091935 * client.lastMouseY, -1437624294);
                        tileOutboxEntry.buffer.writeByte2(89, -1480767381);
                        Bounds bounds = PlayerData.activeNpc.getArea().bounds;
                        tileOutboxEntry.buffer.writeShort(((int)((bounds.left))), -1886052269);
                        tileOutboxEntry.buffer.writeShort(((int)((bounds.top))), -940415668);
                        tileOutboxEntry.buffer.writeByte2(63, -863480064);
                    }
                    else
                    {
                        client.mouseCrossX = (actionOp * -2120534127);
                        client.mouseCrossY = (actionType * -1009591309);
                        // The failed/alternate case uses a different cross color value from most
                        // actions, as actions 59 and 60 do.
                        client.mouseCrossColor = -790504997;
                        client.mouseCrossState = 0;
                    }
                    client.packetWriter.send(tileOutboxEntry, -1847800407);
                    NodeIterator3.setViewport(actionTypeB, itemIdMaybe, (1873090090));
                }
            }

            if (actionTypej == 15)
            {
                // An empty player slot sends nothing.
                PlayerEntity playerEntity = client.players[itemIdModMaybe];

                if (null != playerEntity)
                {
                    client.mouseCrossX = (actionOp * -2120534127);
                    client.mouseCrossY = (actionType * -1009591309);
                    client.mouseCrossColor = -1581009994;
                    client.mouseCrossState = 0;
                    RecycledBuffer tileOutboxEntry = UserInput$StopWatch.createLoadTask(ScriptOpcode2.opcode55, client.packetWriter.cipher, -1299629411);
                    tileOutboxEntry.buffer.writeShort(itemIdModMaybe, (1974386114));
                    tileOutboxEntry.buffer.writeIntBE2(1546641873 * DisplayBinding.pendingCount, (byte) 86);
                    tileOutboxEntry.buffer.writeByte2((((ActionSource.isModifierDown((byte) 75)) ? 1 : 0)), -1588335472);
                    tileOutboxEntry.buffer.writeShort((client.selectedItemSlot * 1911405447), (-586478368));
                    tileOutboxEntry.buffer.writeShortAdd128((-727231665 * (client.selectedItemId)), -1412208471);
                    client.packetWriter.send(tileOutboxEntry, 867994264);
                    NodeIterator3.setViewport(playerEntity.pathX[0], playerEntity.pathY[0], 2051446585);
                }
            }

            if (actionTypej == 60)
            {
                // This is the same privilege and assets check as action 23. When it passes, no
                // opcode63 packet is sent and the cross marker is not set.
                if (((client.privilegeLevel * 1603936795 > 0)) && (WidgetData.checkAssetsLoaded((byte) 67)))
                {
                    RequirementFilter.printTeleport(PlayerData.activeNpc.plane, (actionTypeB + -860475229 * position.y), (itemIdMaybe + position.x * 1516865581), (short) 17560);
                }
                else
                {
                    client.mouseCrossX = (actionOp * -2120534127);
                    client.mouseCrossY = (actionType * -1009591309);
                    client.mouseCrossColor = -790504997;
                    client.mouseCrossState = 0;
                    RecycledBuffer tileOutboxEntry = UserInput$StopWatch.createLoadTask(ScriptOpcode2.opcode63, client.packetWriter.cipher, -2010187736);
                    tileOutboxEntry.buffer.writeShortAdd128(((position.x * 1516865581) + itemIdMaybe), -1917899771);
                    tileOutboxEntry.buffer.writeShortLE3(((-860475229 * position.y) + actionTypeB), (byte) 1);
                    client.packetWriter.send(tileOutboxEntry, -484804341);
                }
            }

            opcode = null;

            if ((actionTypej == 9))
            {
                opcode = ScriptOpcode2.opcode27;
            }
            else if ((actionTypej == 10))
            {
                opcode = ScriptOpcode2.opcode110;
            }
            else if ((actionTypej == 11))
            {
                opcode = ScriptOpcode2.opcode111;
            }
            else if (actionTypej == 12)
            {
                opcode = ScriptOpcode2.opcode101;
            }
            else if ((actionTypej == 13))
            {
                opcode = ScriptOpcode2.opcode45;
            }
            else if (1003 == actionTypej)
            {
                opcode = ScriptOpcode2.opcode15;
            }

            if ((null != opcode))
            {
                // Each opcode in this group depends on the NPC being present. The lookup happens
                // only after an opcode is chosen, so other action types never touch the table.
                StringNode stringNode = (StringNode) client.npcTable.get(itemIdModMaybe);

                if ((null != stringNode))
                {
                    Npc npc = ((Npc) (stringNode.value));
                    client.mouseCrossX = (actionOp * -2120534127);
                    client.mouseCrossY = (actionType * -1009591309);
                    client.mouseCrossColor = -1581009994;
                    client.mouseCrossState = 0;
                    RecycledBuffer tileOutboxEntry = UserInput$StopWatch.createLoadTask(opcode, client.packetWriter.cipher, -562683732);
                    tileOutboxEntry.buffer.writeShort(itemIdModMaybe, (-1129453945));
                    tileOutboxEntry.buffer.writeByteNegOffset128(((ActionSource.isModifierDown((byte) 41)) ? 1 : 0), (-519308195));
                    client.packetWriter.send(tileOutboxEntry, (-1811517887));
                    NodeIterator3.setViewport(npc.pathX[0], npc.pathY[0], 1739444484);
                }
            }

            // Action types 1008–1012 are passed straight through with the identifier and secondary
            // argument, and no packet is built here.
            if ((1008 == actionTypej) || (actionTypej == 1009) || (actionTypej == 1010) || (actionTypej == 1011) || (actionTypej == 1012))
            {
                WidgetAction.sendMessageByCode(actionTypej, itemIdModMaybe, actionTypeB, -2028227615);
            }

            if (actionTypej == 25)
            {
                ComponentState component = RenderState2.getDefinition(itemIdMaybe, actionTypeB, -1333043602);

                if (component != null)
                {
                    BufferReader.clearPendingState((byte) -46);
                    RenderFlags widgetflags = client.getWidgetFlags(component);
                    PlayerState.applyLoginState(component, widgetflags.computeHashedFlags(645379014), (widgetflags.slot * 919246949), (byte) -59);
                    client.selectedActionName = ErrorReportTask.getDisplayName(component, 898944858);
                    if (client.selectedActionName == null)
                    {
                        // A missing display name is replaced with the literal text "Null", so
                        // selectedActionName is never left null after action 25.
                        client.selectedActionName = "Null";
                    }
                    client.selectedActionLabel = component.actionLabel + (ColorFormat.colorTag(16777215, -1896321667));
                }
                // Action 25 returns here, even when no component is found. It therefore skips the
                // pendingReset clear and the activeRequest refresh at the end of this method.
                return;
            }

            opcode = null;

            if ((44 == actionTypej))
            {
                opcode = ScriptOpcode2.opcode36;
            }
            else if (actionTypej == 45)
            {
                opcode = ScriptOpcode2.opcode31;
            }
            else if (actionTypej == 46)
            {
                opcode = ScriptOpcode2.opcode22;
            }
            else if ((47 == actionTypej))
            {
                opcode = ScriptOpcode2.opcode86;
            }
            else if ((actionTypej == 48))
            {
                opcode = ScriptOpcode2.opcode117;
            }
            else if (actionTypej == 49)
            {
                opcode = ScriptOpcode2.opcode50;
            }
            else if ((actionTypej == 50))
            {
                opcode = ScriptOpcode2.opcode40;
            }
            else if ((actionTypej == 51))
            {
                opcode = ScriptOpcode2.opcode73;
            }
            else if (52 == actionTypej)
            {
                opcode = ScriptOpcode2.opcode41;
            }
            else if (actionTypej == 53)
            {
                opcode = ScriptOpcode2.opcode9;
            }

            if ((null != opcode))
            {
                // Actions 44–53 need a non-empty player slot before anything is sent.
                PlayerEntity playerEntity = client.players[itemIdModMaybe];

                if (null != playerEntity)
                {
                    client.mouseCrossX = (actionOp * -2120534127);
                    client.mouseCrossY = (actionType * -1009591309);
                    client.mouseCrossColor = -1581009994;
                    client.mouseCrossState = 0;
                    RecycledBuffer tileOutboxEntry = UserInput$StopWatch.createLoadTask(opcode, client.packetWriter.cipher, -599018501);
                    tileOutboxEntry.buffer.writeByteAdd128B(((ActionSource.isModifierDown((byte) 43)) ? 1 : 0), (2048774845));
                    tileOutboxEntry.buffer.writeByteAdd128Short((itemIdModMaybe), -177921259);
                    client.packetWriter.send(tileOutboxEntry, -1944221589);
                    NodeIterator3.setViewport(playerEntity.pathX[0], playerEntity.pathY[0], 1535623222);
                }
            }

            if ((actionTypej == 59))
            {
                client.mouseCrossX = (actionOp * -2120534127);
                client.mouseCrossY = (actionType * -1009591309);
                client.mouseCrossColor = -790504997;
                client.mouseCrossState = 0;
                RecycledBuffer tileOutboxEntry = UserInput$StopWatch.createLoadTask(ScriptOpcode2.opcode72, client.packetWriter.cipher, -921327061);
                tileOutboxEntry.buffer.writeShortAdd128(((-727231665 * (client.selectedItemId))), (-394266491));
                tileOutboxEntry.buffer.writeByteAdd128Short(((position.x * 1516865581 + itemIdMaybe)), (-177921259));
                tileOutboxEntry.buffer.writeShortAdd128((actionTypeB + (position.y * -860475229)), 1604910083);
                tileOutboxEntry.buffer.writeIntBE2((1546641873 * DisplayBinding.pendingCount), (byte) 96);
                tileOutboxEntry.buffer.writeShortLE3(client.selectedItemSlot * 1911405447, ((byte) 1));
                client.packetWriter.send(tileOutboxEntry, -1027121811);
                NodeIterator3.setViewport(actionTypeB, itemIdMaybe, 1656669397);
            }

            if ((actionTypej == 2))
            {
                client.mouseCrossX = (actionOp * -2120534127);
                client.mouseCrossY   = (actionType * -1009591309);
                client.mouseCrossColor             = -1581009994;
                client.mouseCrossState           = 0;
                RecycledBuffer   tileOutboxEntry = UserInput$StopWatch.createLoadTask(ScriptOpcode2.opcode91, client.packetWriter.cipher, -1065368640);
                tileOutboxEntry.buffer.writeShortAdd128((((-727231665 * (client.selectedItemId)))), (704401862));
                tileOutboxEntry.buffer.writeByteNegOffset128(((ActionSource.isModifierDown((byte) 124)) ? 1 : 0), (-1226747494));
                tileOutboxEntry.buffer.writeByteAdd128Short((actionTypeB + (position.y * -860475229)), -177921259);
                tileOutboxEntry.buffer.writeShortLE3(client.selectedItemSlot * 1911405447, ((byte) 1));
                tileOutboxEntry.buffer.writeIntMixedC(1546641873 * DisplayBinding.pendingCount, -387027170);
                tileOutboxEntry.buffer.writeShortAdd128((((1516865581 * position.x)) + itemIdMaybe), -1442335683);
                tileOutboxEntry.buffer.writeIntBE2(((int)(itemIdModMaybeL >>> 32) & 2147483647), (byte) 83);
                client.packetWriter.send(tileOutboxEntry, -98120773);
                NodeIterator3.setViewport(actionTypeB, itemIdMaybe, 1915293023);
            }

            if ((actionTypej == 16))
            {
                client.mouseCrossX = (actionOp * -2120534127);
                client.mouseCrossY   = (actionType * -1009591309);
                client.mouseCrossColor             = -1581009994;
                client.mouseCrossState           = 0;
                RecycledBuffer   tileOutboxEntry = UserInput$StopWatch.createLoadTask(ScriptOpcode2.opcode55, client.packetWriter.cipher, -2049121531);
                // This uses the same opcode as action 15, but it writes the active NPC's index
                // instead of the entry identifier and does not move the viewport.
                tileOutboxEntry.buffer.writeShort(((PlayerData.activeNpc.index * -1331401469)), (173051887));
                tileOutboxEntry.buffer.writeIntBE2((1546641873 * DisplayBinding.pendingCount), (byte) 52);
                tileOutboxEntry.buffer.writeByte2(((ActionSource.isModifierDown((byte) 38)) ? 1 : 0), -2054623857);
                tileOutboxEntry.buffer.writeShort((client.selectedItemSlot * 1911405447), (-206944257));
                tileOutboxEntry.buffer.writeShortAdd128((-727231665 * (client.selectedItemId)), -1402295429);
                client.packetWriter.send(tileOutboxEntry, -276453163);
            }

            // Action 30 fires only while no widget is pending. Storing the looked-up definition in
            // pendingWidget blocks repeats until it is cleared, and if the lookup returns null,
            // the next click can send again.
            if (((30 == actionTypej) && (client.pendingWidget == null)))
            {
                RecordListener.sendWidgetAction(itemIdMaybe, actionTypeB, -1095029);
                client.pendingWidget = RenderState2.getDefinition(itemIdMaybe, actionTypeB, 160599061);
                if (null != client.pendingWidget)
                {
                    WidgetRefresher.refresh(client.pendingWidget, -724070324);
                }
            }

            // Actions 57 and 1007 share one handler, and because of the 2000 offset, 2057 and 3007
            // reach it too.
            if ((actionTypej == 57) || (actionTypej == 1007))
            {
                SceneRegion.addObjectMenuEntry(itemIdModMaybe, itemIdMaybe, actionTypeB, widgetdef.targetId, -660063445);
            }

            if (actionTypej == 58)
            {
                ComponentState widget =     RenderState2.getDefinition(itemIdMaybe, actionTypeB, -691248417);

                if (null != widget)
                {
                    ClientCommands.sendWidgetAction(widget, 489510131);
                }
            }

            // This runs after every action type except 25, and only if the guard at the top
            // passed.
            if (client.pendingReset)
            {
                BufferReader.clearPendingState((byte) -16);
            }

            // The active request is refreshed only while interfaceCounter is zero.
            if (null != ConnectionStream.activeRequest && 444502677 * client.interfaceCounter == 0)
            {
                WidgetRefresher.refresh(ConnectionStream.activeRequest, 123493619);
            }

            return;
        }
    }

    /**
     * Returns true when modeB should not come before modeA. A below 1000 with B at or above 1000
     * gives true. With both below 1000, it gives true if A is a control opcode, otherwise true
     * unless B is one. Both at or above 1000 gives true. A at or above 1000 with B below gives
     * false.
     */
    static boolean compareOpcodeOrder(int modeA, int modeB)
    {
        if (modeB >= 1000 && modeA < 1000)
        {
            return true;
        }

        if (modeB < 1000 && modeA < 1000)
        {
            if (ActionDispatcher.isControlOpcode(modeA, (byte) 71))
            {
                return true;
            }

            return !ActionDispatcher.isControlOpcode(modeB, (byte) 87);
        }

        if (modeB >= 1000 && modeA >= 1000)
        {
            return true;
        }

        return false;
    }

    /**
     * For every pair of inputs this gives the same result as compareOpcodeOrder.
     */
    static boolean compareOpcodePriority(int dept, int depb)
    {
        if (depb >= 1000 && dept < 1000)
        {
            return true;
        }
        if (depb < 1000 && dept < 1000)
        {
            if (ActionDispatcher.isControlOpcode(dept, (byte) 47))
            {
                return true;
            }

            if (ActionDispatcher.isControlOpcode(depb, (byte) 80))
            {
                return false;
            }
            return true;
        }

        // At this point at least one side is 1000 or above. This branch is taken only when dept is
        // at or above 1000 and depb is below it, and it returns false.
        if (depb < 1000 || dept < 1000)
        {
            return depb >= 1000 && dept >= 1000;
        }

        return true;
    }

    static boolean isOptionEnabled()
    {
        return TextAlignment.isReady((StringOption.fontStore.loader), -226293487);
    }

    /**
     * This is exactly the set of action types that dispatchMenuAction resolves against
     * client.players (15 and 44–53).
     */
    static boolean isInventoryActionType(int i)
    {
        return 44 == i || 45 == i || 46 == i || i == 47 || 48 == i || 49 == i || 50 == i || 51 == i || 52 == i || i == 53 || i == 15;
    }

    /**
     * This is the same set as isWalkableActionTypeAlt. If either list changes, the other must
     * change too to keep them in step.
     */
    static boolean isWalkableActionType(int actionTypej)
    {
        return actionTypej == 59 || actionTypej == 2 || actionTypej == 8 || actionTypej == 17 || actionTypej == 15 || actionTypej == 16 || actionTypej == 58;
    }

    static boolean isWalkableActionTypeAlt(int actionTypej)
    {
        return actionTypej == 59 || actionTypej == 2 || actionTypej == 8 || actionTypej == 17 || actionTypej == 15 || actionTypej == 16 || actionTypej == 58;
    }

    static void initLocalPlayer()
    {
        // Each call replaces sessionSeed with a new Descriptor, whose label is looked up from
        // menuLabelKey.
        HandshakeCodec.sessionSeed = new Descriptor(ClientConfig2.labels.lookup(Constants.menuLabelKey, 1103063337),"", (client.menuEntryParam * 380519253),1006,-1,0L,0,0,true, false,0L,true);
    }

    /**
     * Turns a facing value in the range 0–3. Code 9 adds one and codes 10 and 11 subtract one,
     * both wrapping. For example, 3 with code 9 gives 0, and 0 with code 10 gives 3. Any other
     * code returns the input unchanged, even if it is outside 0–3.
     */
    static int rotateFacing(int actionTypej, int spacePressed, int z)
    {
        try
        {
            if (spacePressed == 9)
            {
                actionTypej=((actionTypej+1) & 3);
            }

            if ((10 == spacePressed))
            {
                // Adding 3 and masking with 3 is the same as subtracting 1 modulo 4, and it never
                // produces a negative result.
                actionTypej=((3 + actionTypej) & 3);
            }

            if ((spacePressed == 11))
            {
                actionTypej=((3 + actionTypej) & 3);
            }

            return actionTypej;
        }
        catch (RuntimeException e)
        {
            // Any RuntimeException is rethrown wrapped with this method's tag, so callers see only
            // the wrapper.
            throw ModeKind.wrapException(e, "b.x(" + ')');
        }
    }

    static final void executeScript(ScriptState scriptState, short z) {
        try {
            // The secondary flag decides which slot's component and child index are applied.
            InterfaceSlot slot = scriptState.secondary ? scriptState.secondarySlot : scriptState.primarySlot;
            DefinitionLoader.scriptSetWidgetSlot((slot.componentId), ((slot.childIndex)), scriptState, 982409012);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "b.gy(" + ')');
        }
    }

    /**
     * Always pushes exactly two ints: -1 and -1 when nothing is selected, otherwise the selection
     * id followed by a packed coordinate. Callers must pop two in both cases.
     */
    static final void pushTaskResult (ScriptState scriptState, int z) {
        try {
            SelectionResult selectionResult = (StateKind.resolveSelection((byte) 108));

            if ((null == selectionResult))
            {
                scriptState.intStack[(scriptState.intStackSize = scriptState.intStackSize + 1573196861) * -177921259 - 1] = -1;
                scriptState.intStack[(scriptState.intStackSize = scriptState.intStackSize + 1573196861) * -177921259 - 1] = -1;
            }
            else
            {
                // The id is pushed before the coordinate, so the coordinate ends up on top of the
                // stack.
                scriptState.intStack[(scriptState.intStackSize = scriptState.intStackSize + 1573196861) * -177921259 - 1] = -423180189 * selectionResult.id;
                // Packs plane, x and y into one int
                int packed = (((MapRenderer.cameraX) + (-1584926859 * selectionResult.x)) << 14) | (((selectionResult.plane * 668745375) << 28) | (((MapRenderer.cameraY) + (-1021710973 * selectionResult.y))));
                // The layout is plane from bit 28, x in bits 14–27 and y in bits 0–13, with x and
                // y each including the MapRenderer camera offset. For example, plane 1, x 3200 and
                // y 3200 pack to 320867456. An x or y of 16384 or more spills into the next field.
                scriptState.intStack[(scriptState.intStackSize = scriptState.intStackSize + 1573196861) * -177921259 - 1] = packed;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "b.ajk(" + ')');
        }
    }

    /**
     * Drops one int by undoing exactly one push step. The old value stays in the array and nothing
     * is checked against an empty stack.
     */
    static final void popStackFrame(ScriptState scriptState, int z) {
        try {
            scriptState.intStackSize -= 1573196861;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "b.aru(" + ')');
        }
    }
}
