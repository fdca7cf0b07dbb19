package unnamed;

public class InteractionState {
    static MenuContext menuContext;
    static ViewState viewState;

    /**
     * Handles a chosen menu entry. Most action codes send a packet to the server; a few
     * only change client-side state. Codes of 2000 and above are treated as their code minus 2000.
     *
     * @param descriptor the menu entry to act on
     * @param x          canvas X of the click
     * @param y          canvas Y of the click
     * @param shifted    sets bit 2 of the flag byte sent with codes 18-22 and 1004
     */
    static void dispatchMenuAction2(Descriptor descriptor, int x, int y, boolean shifted) {
        // A null entry or the shared empty entry is ignored, so nothing is sent and no click state
        // changes.
        if (null != descriptor && menuContext.emptyEntry != descriptor) {
            int groupValue = (descriptor.group * 886551359);
            int countValue = descriptor.count * 1907403531;
            int position = (descriptor.position * 1662330863);
            // The same field is read twice. The int form is the entity index or value written as a
            // short, and the long form feeds the 31-bit field written for codes 3-6, 1001, 1002
            // and 2.
            int duration = (int) (descriptor.duration * -5094298720498157989L);
            long durationLong = (-5094298720498157989L * descriptor.duration);
            // Codes of 2000 and above act as their code minus 2000, so 2018 takes the code 18
            // path. The reduced value is used for every comparison below.
            if (position >= 2000) {
                position -= 2000;
            }
            // Scene origin; adding its local X/Y to groupValue/countValue turns the entry's tile
            // into the coordinate sent to the server.
            Coordinates coords = client.GameState.getOrigin(620117728);
            ScriptOpcode2 opcode = null;
            // Each block below matches a disjoint set of codes, so at most one of them sends a
            // packet for a given entry.
            if (position == 18) {
                opcode = ScriptOpcode2.opcode67;
            } else if (position == 19) {
                opcode = ScriptOpcode2.opcode49;
            } else if (position == 20) {
                opcode = ScriptOpcode2.opcode105;
            } else if (position == 21) {
                opcode = ScriptOpcode2.opcode24;
            } else if (position == 22) {
                opcode = ScriptOpcode2.opcode14;
            } else if (position == 1004) {
                opcode = ScriptOpcode2.opcode89;
            }
            // Every packet-sending path records the click position and resets clickCycle before
            // building the packet.
            if (opcode != null) {
                client.clickX = x * -2120534127;
                client.clickY = -1009591309 * y;
                client.clickState = -1581009994;
                client.clickCycle = 0;
                OutgoingPacket packet = PacketFactory.createLoadTask(opcode, client.serverConnection.cipher, -1599002199);
                packet.buffer.writeShortLE(1516865581 * coords.localY + countValue, -1200582626);
                packet.buffer.writeShortLE(groupValue + -860475229 * coords.localX, 2051576624);
                // The flag byte carries 2 when shifted is set and 1 when the modifier is held, so
                // both give 3.
                packet.buffer.writeByteNeg((shifted ? 2 : 0) | (KeyState.isModifierHeld((byte) 123) ? 1 : 0), (byte) -64);
                packet.buffer.writeShortAdd(duration, -177921259);
                client.serverConnection.queuePacket(packet, 337048563);
                SceneController.setViewport(groupValue, countValue, 2087019482);
            }
            ScriptOpcode2 opcode2 = null;
            if (3 == position) {
                opcode2 = ScriptOpcode2.opcode4;
            } else if (4 == position) {
                opcode2 = ScriptOpcode2.opcode7;
            } else if (5 == position) {
                opcode2 = ScriptOpcode2.opcode52;
            } else if (6 == position) {
                opcode2 = ScriptOpcode2.opcode99;
            } else if (position == 1001) {
                opcode2 = ScriptOpcode2.opcode93;
            } else if (1002 == position) {
                opcode2 = ScriptOpcode2.opcode102;
            }
            if (opcode2 != null) {
                client.clickX = x * -2120534127;
                client.clickY = -1009591309 * y;
                client.clickState = -1581009994;
                client.clickCycle = 0;
                OutgoingPacket packet = PacketFactory.createLoadTask(opcode2, client.serverConnection.cipher, -1493493024);
                packet.buffer.writeShortAdd(1516865581 * coords.localY + countValue, -177921259);
                packet.buffer.writeShortAdd(groupValue + -860475229 * coords.localX, -177921259);
                packet.buffer.writeByteAdd(KeyState.isModifierHeld((byte) 72) ? 1 : 0, 1154758034);
                // This takes the upper 32 bits of the long and clears the sign bit, so the field
                // is never negative. For example, 0xFFFFFFFF00000001L becomes 0x7FFFFFFF.
                packet.buffer.writeIntLE((int) (durationLong >>> 32) & 0x7fffffff, 1434169382);
                client.serverConnection.queuePacket(packet, -1379372222);
                SceneController.setViewport(groupValue, countValue, 1819570611);
            }

            if (position == 8) {
                // The NPC is looked up by index. If it is not in the table, nothing is sent and
                // the click state is left unchanged.
                StringNode node = (StringNode) client.npcTable.lookup(duration);
                if (node != null) {
                    Npc npc = (Npc) node.value;
                    client.clickX = -2120534127 * x;
                    client.clickY = y * -1009591309;
                    client.clickState = -1581009994;
                    client.clickCycle = 0;
                    OutgoingPacket packet = PacketFactory.createLoadTask(ScriptOpcode2.opcode94, client.serverConnection.cipher, -983678130);
                    packet.buffer.writeShortLE(client.selectedSlot * 1911405447, -1933574988);
                    packet.buffer.writeShortAdd(duration, -177921259);
                    packet.buffer.writeInt(1546641873 * PlayerConfig.selectedWidgetId, 2056991590);
                    packet.buffer.writeByteSub(KeyState.isModifierHeld((byte) 41) ? 1 : 0, 1194498896);
                    packet.buffer.writeShort(-727231665 * client.selectedItemId, 87336722);
                    client.serverConnection.queuePacket(packet, -1263430324);
                    // The viewport follows the NPC's first path tile, not the clicked tile.
                    SceneController.setViewport(npc.pathX[0], npc.pathY[0], 1675470514);
                }
            }

            if (17 == position) {
                client.clickX = -2120534127 * x;
                client.clickY = y * -1009591309;
                client.clickState = -1581009994;
                client.clickCycle = 0;
                OutgoingPacket packet = PacketFactory.createLoadTask(ScriptOpcode2.opcode30, client.serverConnection.cipher, -646403666);
                packet.buffer.writeShort(duration, 1734639293);
                packet.buffer.writeByteAdd(KeyState.isModifierHeld((byte) 31) ? 1 : 0, -54216749);
                packet.buffer.writeShortLEAdd(countValue + coords.localY * 1516865581, (byte) 1);
                packet.buffer.writeShortAdd(coords.localX * -860475229 + groupValue, -177921259);
                packet.buffer.writeIntME(1546641873 * PlayerConfig.selectedWidgetId, 1938206440);
                packet.buffer.writeShortAdd(-727231665 * client.selectedItemId, -177921259);
                packet.buffer.writeShort(1911405447 * client.selectedSlot, -1339333826);
                client.serverConnection.queuePacket(packet, -1984458323);
                SceneController.setViewport(groupValue, countValue, 1968142167);
            }

            if (23 == position) {
                // With privilege above zero and assets loaded, this path only prints the
                // destination. No walk packet is sent.
                if (client.privilegeLevel * 1603936795 > 0 && WidgetData.checkAssetsLoaded((byte) 4)) {
                    Mapping.printTeleport(ClientState.activeNpc.displayName, groupValue + -860475229 * coords.localX, countValue + 1516865581 * coords.localY, (short) 14785);
                } else {
                    OutgoingPacket packet = PacketBuilder.buildWalkPacket(groupValue, countValue, duration, (byte) 17);
                    // When duration is 1, extra bytes are appended after the walk data and the
                    // click state is not recorded. Any other value records it using the second
                    // clickState value.
                    if (1 == duration) {
                        packet.buffer.writeByte(-1, -1724911145);
                        packet.buffer.writeByte(-1, -967045913);
                        packet.buffer.writeShort((int) client.minimapAngle, 1248276770);
                        packet.buffer.writeByte(57, -1422322212);
                        packet.buffer.writeByte(-505467627 * client.minimapZoomX, -1623125199);
                        packet.buffer.writeByte(1443091935 * client.minimapZoomY, -1694354689);
                        packet.buffer.writeByte(89, -1256614280);
                        Bounds bounds = ClientState.activeNpc.getModel().bounds;
                        packet.buffer.writeShort((int) bounds.centerX, 289977054);
                        packet.buffer.writeShort((int) bounds.centerY, 685064932);
                        packet.buffer.writeByte(63, -908204263);
                    } else {
                        client.clickX = x * -2120534127;
                        client.clickY = y * -1009591309;
                        client.clickState = -790504997;
                        client.clickCycle = 0;
                    }
                    client.serverConnection.queuePacket(packet, -1833445467);
                    SceneController.setViewport(groupValue, countValue, 1625946779);
                }
            }

            if (position == 15) {
                // duration indexes the player array directly, so it must be within client.players
                // or this throws ArrayIndexOutOfBoundsException. An empty slot sends nothing.
                PlayerEntity entity = client.players[duration];
                if (null != entity) {
                    client.clickX = x * -2120534127;
                    client.clickY = y * -1009591309;
                    client.clickState = -1581009994;
                    client.clickCycle = 0;
                    OutgoingPacket packet = PacketFactory.createLoadTask(ScriptOpcode2.opcode55, client.serverConnection.cipher, -1563738080);
                    packet.buffer.writeShort(duration, 1977034716);
                    packet.buffer.writeIntIME(PlayerConfig.selectedWidgetId * 1546641873, (byte) 32);
                    packet.buffer.writeByte(KeyState.isModifierHeld((byte) 99) ? 1 : 0, -1769357407);
                    packet.buffer.writeShort(client.selectedSlot * 1911405447, -352472668);
                    packet.buffer.writeShortLE(-727231665 * client.selectedItemId, 1392982902);
                    client.serverConnection.queuePacket(packet, 464772960);
                    SceneController.setViewport(entity.pathX[0], entity.pathY[0], 1987777015);
                }
            }

            // Unlike the other tile actions, code 60 never moves the viewport.
            if (position == 60) {
                if (client.privilegeLevel * 1603936795 > 0 && WidgetData.checkAssetsLoaded((byte) 4)) {
                    Mapping.printTeleport(ClientState.activeNpc.displayName, groupValue + -860475229 * coords.localX, countValue + coords.localY * 1516865581, (short) 24362);
                } else {
                    client.clickX = -2120534127 * x;
                    client.clickY = y * -1009591309;
                    client.clickState = -790504997;
                    client.clickCycle = 0;
                    OutgoingPacket packet = PacketFactory.createLoadTask(ScriptOpcode2.opcode63, client.serverConnection.cipher, -988689033);
                    packet.buffer.writeShortLE(coords.localY * 1516865581 + countValue, 479424955);
                    packet.buffer.writeShortLEAdd(-860475229 * coords.localX + groupValue, (byte) 1);
                    client.serverConnection.queuePacket(packet, -1134243129);
                }
            }

            // For these codes the packet carries only the NPC index and the modifier flag, and it
            // is sent only when the NPC exists.
            ScriptOpcode2 opcode3 = null;
            if (position == 9) {
                opcode3 = ScriptOpcode2.opcode27;
            } else if (position == 10) {
                opcode3 = ScriptOpcode2.opcode110;
            } else if (position == 11) {
                opcode3 = ScriptOpcode2.opcode111;
            } else if (position == 12) {
                opcode3 = ScriptOpcode2.opcode101;
            } else if (position == 13) {
                opcode3 = ScriptOpcode2.opcode45;
            } else if (1003 == position) {
                opcode3 = ScriptOpcode2.opcode15;
            }
            if (opcode3 != null) {
                StringNode node = (StringNode) client.npcTable.lookup(duration);
                if (null != node) {
                    Npc npc = (Npc) node.value;
                    client.clickX = x * -2120534127;
                    client.clickY = -1009591309 * y;
                    client.clickState = -1581009994;
                    client.clickCycle = 0;
                    OutgoingPacket packet = PacketFactory.createLoadTask(opcode3, client.serverConnection.cipher, -1057313077);
                    packet.buffer.writeShort(duration, 1033572019);
                    packet.buffer.writeByteSub(KeyState.isModifierHeld((byte) 19) ? 1 : 0, 1342109390);
                    client.serverConnection.queuePacket(packet, 306236424);
                    SceneController.setViewport(npc.pathX[0], npc.pathY[0], 1749789941);
                }
            }

            // Codes 1008-1012 are passed through with their code, so one handler serves all five.
            if (1008 == position || position == 1009 || position == 1010 || position == 1011 || position == 1012) {
                MenuActionHelper.sendMessageByCode(position, duration, groupValue, 588971404);
            }

            if (position == 25) {
                // The widget is found by countValue and groupValue in that order, which is the
                // reverse of the tile blocks' X-then-Y use.
                ScriptTarget target = WidgetLookup.getWidget(countValue, groupValue, -208557773);
                if (target != null) {
                    BufferReader.clearPendingState((byte) -18);
                    RenderFlags renderFlags = client.getWidgetFlags(target);
                    PlayerState.applyLoginState(target, renderFlags.computeHashedFlags(813429395), renderFlags.slot * 919246949, (byte) -31);
                    client.selectedActionName = TextFormatter.getDisplayName(target, 898944858);
                    // When there is no display name, the literal text "Null" is shown instead of
                    // leaving the field null.
                    if (client.selectedActionName == null) {
                        client.selectedActionName = "Null";
                    }
                    // The color tag uses 16777215 (0xFFFFFF).
                    client.selectedTargetName = target.actionName + ColorUtil.colorTag(16777215, 237310715);
                }
                // Code 25 returns here, so the selection clear and request invalidation at the end
                // are skipped for it.
                return;
            }

            ScriptOpcode2 opcode4 = null;
            if (44 == position) {
                opcode4 = ScriptOpcode2.opcode36;
            } else if (position == 45) {
                opcode4 = ScriptOpcode2.opcode31;
            } else if (position == 46) {
                opcode4 = ScriptOpcode2.opcode22;
            } else if (47 == position) {
                opcode4 = ScriptOpcode2.opcode86;
            } else if (position == 48) {
                opcode4 = ScriptOpcode2.opcode117;
            } else if (position == 49) {
                opcode4 = ScriptOpcode2.opcode50;
            } else if (position == 50) {
                opcode4 = ScriptOpcode2.opcode40;
            } else if (position == 51) {
                opcode4 = ScriptOpcode2.opcode73;
            } else if (52 == position) {
                opcode4 = ScriptOpcode2.opcode41;
            } else if (position == 53) {
                opcode4 = ScriptOpcode2.opcode9;
            }
            if (opcode4 != null) {
                // As with code 15, duration must be a valid index into client.players. A missing
                // player sends nothing.
                PlayerEntity entity = client.players[duration];
                if (entity != null) {
                    client.clickX = x * -2120534127;
                    client.clickY = y * -1009591309;
                    client.clickState = -1581009994;
                    client.clickCycle = 0;
                    OutgoingPacket packet = PacketFactory.createLoadTask(opcode4, client.serverConnection.cipher, -1350904459);
                    packet.buffer.writeByteAdd(KeyState.isModifierHeld((byte) 123) ? 1 : 0, -957815529);
                    packet.buffer.writeShortAdd(duration, -177921259);
                    client.serverConnection.queuePacket(packet, -871587330);
                    SceneController.setViewport(entity.pathX[0], entity.pathY[0], 2116192943);
                }
            }

            if (position == 59) {
                client.clickX = x * -2120534127;
                client.clickY = -1009591309 * y;
                client.clickState = -790504997;
                client.clickCycle = 0;
                OutgoingPacket packet = PacketFactory.createLoadTask(ScriptOpcode2.opcode72, client.serverConnection.cipher, -2070779983);
                packet.buffer.writeShortLE(client.selectedItemId * -727231665, -250600583);
                packet.buffer.writeShortAdd(coords.localY * 1516865581 + countValue, -177921259);
                packet.buffer.writeShortLE(groupValue + coords.localX * -860475229, 1304284080);
                packet.buffer.writeIntIME(PlayerConfig.selectedWidgetId * 1546641873, (byte) 27);
                packet.buffer.writeShortLEAdd(client.selectedSlot * 1911405447, (byte) 1);
                client.serverConnection.queuePacket(packet, -123542589);
                SceneController.setViewport(groupValue, countValue, 2099890331);
            }

            if (position == 2) {
                client.clickX = x * -2120534127;
                client.clickY = -1009591309 * y;
                client.clickState = -1581009994;
                client.clickCycle = 0;
                OutgoingPacket packet = PacketFactory.createLoadTask(ScriptOpcode2.opcode91, client.serverConnection.cipher, -1757767597);
                packet.buffer.writeShortLE(client.selectedItemId * -727231665, 654485389);
                packet.buffer.writeByteSub(KeyState.isModifierHeld((byte) 63) ? 1 : 0, 1180715764);
                packet.buffer.writeShortAdd(groupValue + coords.localX * -860475229, -177921259);
                packet.buffer.writeShortLEAdd(client.selectedSlot * 1911405447, (byte) 1);
                packet.buffer.writeIntLE(PlayerConfig.selectedWidgetId * 1546641873, -340617499);
                packet.buffer.writeShortLE(1516865581 * coords.localY + countValue, -768788764);
                packet.buffer.writeIntIME((int) (durationLong >>> 32) & 0x7fffffff, (byte) 2);
                client.serverConnection.queuePacket(packet, -681416047);
                SceneController.setViewport(groupValue, countValue, 1965581523);
            }

            // This uses the same opcode as code 15 but sends the active NPC's index instead of
            // duration, and it does not move the viewport.
            if (position == 16) {
                client.clickX = -2120534127 * x;
                client.clickY = y * -1009591309;
                client.clickState = -1581009994;
                client.clickCycle = 0;
                OutgoingPacket packet = PacketFactory.createLoadTask(ScriptOpcode2.opcode55, client.serverConnection.cipher, -1428031301);
                packet.buffer.writeShort(ClientState.activeNpc.index * -1331401469, -1194939779);
                packet.buffer.writeIntIME(PlayerConfig.selectedWidgetId * 1546641873, (byte) 53);
                packet.buffer.writeByte(KeyState.isModifierHeld((byte) 71) ? 1 : 0, -1793250637);
                packet.buffer.writeShort(client.selectedSlot * 1911405447, -1500125569);
                packet.buffer.writeShortLE(client.selectedItemId * -727231665, 1915751104);
                client.serverConnection.queuePacket(packet, -1690983726);
            }

            // Code 30 does nothing while a widget is already pending, so an earlier pending widget
            // is never replaced.
            if (30 == position && client.pendingWidget == null) {
                ObjectLoader.sendWidgetAction(countValue, groupValue, -2108719758);
                client.pendingWidget = WidgetLookup.getWidget(countValue, groupValue, -924232452);
                if (null != client.pendingWidget) {
                    ActorLayout.invalidate(client.pendingWidget, -1549545177);
                }
            }

            if (position == 57 || position == 1007) {
                SceneRegion.handleWidgetOption(duration, countValue, groupValue, descriptor.title, 344186638);
            }

            if (58 == position) {
                ScriptTarget target = WidgetLookup.getWidget(countValue, groupValue, 61567066);
                if (null != target) {
                    WidgetHandler.sendWidgetAction(target, 489510131);
                }
            }

            // This runs for every code except 25, including codes that matched no block.
            if (client.selectionActive) {
                BufferReader.clearPendingState((byte) -28);
            }
            // The active request is only invalidated when no drag is in progress (dragCycle is
            // zero).
            if (null != Scheduler.activeRequest && 444502677 * client.dragCycle == 0) {
                ActorLayout.invalidate(Scheduler.activeRequest, 299355739);
            }
            return;
        }
    }

    /**
     * Builds a walk packet for the given local tile and records the destination in AdState.
     * The packet is returned without being queued.
     *
     * @param x    local tile X
     * @param y    local tile Y
     * @param mode selects the packet type, 0 or 1
     * @return the built packet
     */
    static OutgoingPacket createWalkPacket(int x, int y, int mode) {
        // mode must be 0 or 1. Any other value leaves packet null, and the first write below
        // throws NullPointerException.
        OutgoingPacket packet = null;
        if (0 == mode) {
            packet = PacketFactory.createLoadTask(ScriptOpcode2.opcode121, client.serverConnection.cipher, -1756503425);
        }
        if (mode == 1) {
            packet = PacketFactory.createLoadTask(ScriptOpcode2.opcode79, client.serverConnection.cipher, -1707485048);
        }
        Coordinates coords = client.GameState.getOrigin(211982207);
        // The order is X with origin, then the modifier flag, then Y with origin. The server reads
        // the fields in this order.
        packet.buffer.writeShortAdd(-860475229 * coords.localX + x, -177921259);
        packet.buffer.writeByteSub(KeyState.isModifierHeld((byte) 122) ? 1 : 0, -1744651336);
        packet.buffer.writeShortAdd(y + coords.localY * 1516865581, -177921259);
        // AdState stores the local tile without the origin offset, unlike the packet fields.
        AdState.offsetX = -907682331 * x;
        AdState.offsetY = y * -1816347377;
        AdState.useAltSprite = false;
        WidgetHandler.showWindow(559147165);
        return packet;
    }

    /**
     * Compares two menu action codes; codes of 1000 and above are ranked separately
     * from lower codes, and control opcodes among the lower codes are checked first.
     *
     * @return true if {@code x} ranks at least as high as {@code y}
     */
    static boolean comparePriority(int x, int y) {
        // Examples: (5, 1003) gives true, (1003, 5) gives false, and (1003, 1004) gives true. Any
        // pair with both codes of 1000 and above ranks x at least as high.
        if (y >= 1000 && x < 1000) {
            return true;
        } else if (y < 1000 && x < 1000) {
            // When both codes are below 1000, a control opcode in x wins. A control opcode in y
            // loses only when x is not one. When neither is a control opcode, the result is true.
            if (ActionDispatcher.isControlOpcode(x, (byte) 94)) {
                return true;
            } else if (ActionDispatcher.isControlOpcode(y, (byte) 48)) {
                return false;
            } else {
                return true;
            }
        } else if (y >= 1000 && x >= 1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same comparison as {@link #comparePriority}.
     *
     * @return true if {@code x} ranks at least as high as {@code y}
     */
    static boolean comparePriorityAlt(int x, int y) {
        // This follows the same branches as comparePriority, and only the byte arguments passed to
        // isControlOpcode differ.
        if (y >= 1000 && x < 1000) {
            return true;
        } else if (y < 1000 && x < 1000) {
            if (ActionDispatcher.isControlOpcode(x, (byte) 57)) {
                return true;
            } else if (ActionDispatcher.isControlOpcode(y, (byte) 70)) {
                return false;
            } else {
                return true;
            }
        } else if (y >= 1000 && x >= 1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Draws one menu row. The row uses {@code defaultColor} when the cursor is over it and
     * the entry is locked, appends formatted values when the entry has any, and draws a
     * marker after the text for shared entries.
     *
     * @param mouseX       cursor X for hover detection
     * @param mouseY       cursor Y for hover detection
     * @param left         left edge of the row
     * @param width        width of the row
     * @param baseY        baseline of the row's text
     * @param descriptor   the entry to draw
     * @param table        the target the text is drawn into
     * @param cache        font metrics
     * @param color        text color in the normal state
     * @param defaultColor text color in the hovered state
     */
    static void drawTextEntry(int mouseX, int mouseY, int left, int unusedA, int width, int unusedB, int baseY, Descriptor descriptor, ConstantsTable table, AudioCache cache, int color, int defaultColor) {
        // Every bound is strict, so a cursor exactly on an edge does not count as hovering.
        // Vertically the row spans from baseOffset above the baseline (less one pixel) to originY
        // below it. Hovering changes the color only for locked entries.
        if (mouseX > left && mouseX < left + width && mouseY > baseY - -453971109 * cache.baseOffset - 1 && mouseY < cache.originY * -225702177 + baseY && descriptor.locked) {
            color = defaultColor;
        }
        // A null result leaves the text as the formatted entry alone.
        int[] lines = ArrayReader.readValues(descriptor, -188767910);
        String text = Converter.formatEntry(descriptor, (byte) -4);
        if (null != lines) {
            text += ScriptTarget.formatValues(lines, (byte) -30);
        }
        // The text is inset 3 pixels from the row's left edge.
        table.drawText(text, left + 3, baseY, color, 0, client.menuTextStyle, MenuTheme.lastSortKey, SpriteRegistry.entries, null, 1408183759);
        if (descriptor.shared) {
            // The marker goes 5 pixels from the left plus the measured text width, which places it
            // just past the drawn text.
            InputState.drawTarget.draw(left + 5 + cache.measureMarkup(text, SpriteRegistry.entries, (byte) 34), baseY - cache.baseOffset * -453971109);
        }
    }
}
