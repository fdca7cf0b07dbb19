package unnamed;

// Sends menu actions to the server and provides text and type helpers for menu entries.
public class InteractionState {
   static int menuTargetY;

   /**
    * Sends the server packet for a chosen menu entry, or acts on it locally, and sets the click
    * marker. Nothing happens for a null entry or for the entry held in cameraHeight.excludedEntry.
    * The opcode blocks below are separate ifs, not an else-if chain, so each block tests the
    * opcode independently.
    */
   static void handleMenuAction(Descriptor entry, int mouseX, int mouseY, boolean altFlag) {
      if(null != entry && cameraHeight.excludedEntry != entry) {
         // The stored fields are scaled, so they are multiplied back into plain values here.
         // identifierBits keeps the full long because some packets send its upper half.
         int firstArg = entry.firstArg * 886551359;
         int secondArg = entry.secondArg * 1907403531;
         int opcode = entry.opcode * 1662330863;
         int identifier = (int)(entry.identifier * -5094298720498157989L);
         long identifierBits = -5094298720498157989L * entry.identifier;
         // Opcodes of 2000 and above are folded onto their base opcode, so 2003 is handled exactly
         // like 3.
         if(opcode >= 2000) {
            opcode -= 2000;
         }

         Position basePosition = client.GameState.getBasePosition(823839273);
         ScriptOpcode2 groundItemPacket = null;
         if(opcode == 18) {
            groundItemPacket = ScriptOpcode2.opcode67;
         } else if(opcode == 19) {
            groundItemPacket = ScriptOpcode2.opcode49;
         } else if(opcode == 20) {
            groundItemPacket = ScriptOpcode2.opcode105;
         } else if(opcode == 21) {
            groundItemPacket = ScriptOpcode2.opcode24;
         } else if(opcode == 22) {
            groundItemPacket = ScriptOpcode2.opcode14;
         } else if(opcode == 1004) {
            groundItemPacket = ScriptOpcode2.opcode89;
         }

         // For ground-item actions, tile coordinates are made absolute by adding the base
         // position. secondArg pairs with base x and firstArg with base y. The same pairing is
         // used by every block that sends coordinates.
         if(groundItemPacket != null) {
            client.clickMarkerX = mouseX * -2120534127;
            client.clickMarkerY = -1009591309 * mouseY;
            // Resetting the timer to 0 restarts the click marker for this click.
            client.clickMarkerColor = -1581009994;
            client.clickMarkerTimer = 0;
            RecycledBuffer packet = TextureLoadTask.createLoadTask(groundItemPacket, client.serverConnection.cipher, -1184670233);
            packet.buffer.writeShortAdd128(basePosition.x * 1516865581 + secondArg, -313869617);
            packet.buffer.writeShortAdd128(firstArg + basePosition.baseY * -860475229, 1987631856);
            // This flag byte packs two bits. altFlag sets bit 1 (value 2) and the held modifier
            // sets bit 0, so both together give 3.
            packet.buffer.writeByteNeg((altFlag?2:0) | (ActionSource.isModifierHeld((byte)61)?1:0), (byte) -73);
            packet.buffer.writeByteAdd128Short(identifier, -177921259);
            client.serverConnection.send(packet, -1119256582);
            NodeIterator3.setViewport(firstArg, secondArg, 1846145808);
         }

         ScriptOpcode2 objectPacket = null;
         if(3 == opcode) {
            objectPacket = ScriptOpcode2.opcode4;
         } else if(4 == opcode) {
            objectPacket = ScriptOpcode2.opcode7;
         } else if(5 == opcode) {
            objectPacket = ScriptOpcode2.opcode52;
         } else if(6 == opcode) {
            objectPacket = ScriptOpcode2.opcode99;
         } else if(opcode == 1001) {
            objectPacket = ScriptOpcode2.opcode93;
         } else if(1002 == opcode) {
            objectPacket = ScriptOpcode2.opcode102;
         }

         if(objectPacket != null) {
            client.clickMarkerX = mouseX * -2120534127;
            client.clickMarkerY = -1009591309 * mouseY;
            client.clickMarkerColor = -1581009994;
            client.clickMarkerTimer = 0;
            RecycledBuffer packet = TextureLoadTask.createLoadTask(objectPacket, client.serverConnection.cipher, -1994690208);
            packet.buffer.writeByteAdd128Short(secondArg + 1516865581 * basePosition.x, -177921259);
            packet.buffer.writeByteAdd128Short(firstArg + -860475229 * basePosition.baseY, -177921259);
            packet.buffer.writeByteAdd128B(ActionSource.isModifierHeld((byte)43)?1:0, 1736070175);
            // This sends the upper 32 bits of the identifier with the sign bit cleared, so the
            // value is never negative. For example, identifierBits 0x0000000500000000 sends 5.
            packet.buffer.writeIntMixedC((int)(identifierBits >>> 32) & 2147483647, -604476534);
            client.serverConnection.send(packet, 816959930);
            NodeIterator3.setViewport(firstArg, secondArg, 1825981748);
         }

         StringNode npcNode;
         // NPC actions with a selected item. The identifier is looked up in client.npcs, and if no
         // NPC is found, no packet is sent.
         if(opcode == 8) {
            npcNode = (StringNode)client.npcs.get(identifier);
            if(null != npcNode) {
               Npc npc = (Npc)npcNode.value;
               client.clickMarkerX = -2120534127 * mouseX;
               client.clickMarkerY = mouseY * -1009591309;
               client.clickMarkerColor = -1581009994;
               client.clickMarkerTimer = 0;
               RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode94, client.serverConnection.cipher, -1931189450);
               packet.buffer.writeShortAdd128(client.selectedItemSlot * 1911405447, 928082212);
               packet.buffer.writeByteAdd128Short(identifier, -177921259);
               packet.buffer.writeShortLE4(1546641873 * DisplayBinding.pendingCount, 2072652195);
               packet.buffer.writeByteNegOffset128(ActionSource.isModifierHeld((byte)67)?1:0, 1051174491);
               packet.buffer.writeShort(-727231665 * client.selectedItemWidget, 547092165);
               client.serverConnection.send(packet, 988355071);
               // The viewport follows the NPC's first path tile, not the clicked menu coordinates.
               NodeIterator3.setViewport(npc.pathX[0], npc.pathY[0], 1890361459);
            }
         }

         if(17 == opcode) {
            client.clickMarkerX = -2120534127 * mouseX;
            client.clickMarkerY = mouseY * -1009591309;
            client.clickMarkerColor = -1581009994;
            client.clickMarkerTimer = 0;
            RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode30, client.serverConnection.cipher, -1563410837);
            packet.buffer.writeShort(identifier, 1153594908);
            packet.buffer.writeByteAdd128B(ActionSource.isModifierHeld((byte)41)?1:0, 1966709133);
            packet.buffer.writeShortLE3(secondArg + basePosition.x * 1516865581, (byte)1);
            packet.buffer.writeByteAdd128Short(basePosition.baseY * -860475229 + firstArg, -177921259);
            packet.buffer.writeIntMixed(1546641873 * DisplayBinding.pendingCount, 1938206440);
            packet.buffer.writeByteAdd128Short(-727231665 * client.selectedItemWidget, -177921259);
            packet.buffer.writeShort(1911405447 * client.selectedItemSlot, 372111587);
            client.serverConnection.send(packet, 293405977);
            NodeIterator3.setViewport(firstArg, secondArg, 1542610338);
         }

         if(23 == opcode) {
            // For a player with privilegeLevel above 0 and assets loaded, this prints a teleport
            // locally and sends no walk packet.
            if(client.privilegeLevel * 1603936795 > 0 && WidgetData.checkAssetsLoaded((byte)114)) {
               RequirementFilter.printTeleport(PlayerData.activeNpc.plane, basePosition.baseY * -860475229 + firstArg, secondArg + 1516865581 * basePosition.x, (short)1785);
            } else {
               RecycledBuffer packet = WidgetSprite.createWalkPacket(firstArg, secondArg, identifier, (byte) -67);
               // An identifier of 1 appends extra fixed and camera fields to the walk packet and
               // shows no click marker. Any other identifier shows the marker in the second
               // colour.
               if(1 == identifier) {
                  packet.buffer.writeByte2(-1, -1433399504);
                  packet.buffer.writeByte2(-1, -1230577783);
                  packet.buffer.writeShort((int)client.lastClickDelta, 2118526914);
                  packet.buffer.writeByte2(57, -1733479236);
                  packet.buffer.writeByte2(-505467627 * client.minimapAngle, -2093205695);
                  packet.buffer.writeByte2(1443091935 * client.minimapZoom, -1898286149);
                  packet.buffer.writeByte2(89, -852447159);
                  Bounds bounds = PlayerData.activeNpc.getRenderable().bounds;
                  packet.buffer.writeShort((int)bounds.minX, 1810196968);
                  packet.buffer.writeShort((int)bounds.minY, -1060258767);
                  packet.buffer.writeByte2(63, -1622737234);
               } else {
                  client.clickMarkerX = mouseX * -2120534127;
                  client.clickMarkerY = mouseY * -1009591309;
                  client.clickMarkerColor = -790504997;
                  client.clickMarkerTimer = 0;
               }

               client.serverConnection.send(packet, 228014577);
               NodeIterator3.setViewport(firstArg, secondArg, 1497616633);
            }
         }

         // Player action with the selected item. Like opcode 16 it uses opcode55, but it targets
         // players[identifier] and needs that slot to be non-null.
         if(opcode == 15) {
            PlayerEntity player = client.players[identifier];
            if(null != player) {
               client.clickMarkerX = mouseX * -2120534127;
               client.clickMarkerY = mouseY * -1009591309;
               client.clickMarkerColor = -1581009994;
               client.clickMarkerTimer = 0;
               RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode55, client.serverConnection.cipher, -1947080400);
               packet.buffer.writeShort(identifier, 1684807076);
               packet.buffer.writeIntBE2(DisplayBinding.pendingCount * 1546641873, (byte) 6);
               packet.buffer.writeByte2(ActionSource.isModifierHeld((byte)72)?1:0, -920407745);
               packet.buffer.writeShort(client.selectedItemSlot * 1911405447, 187509240);
               packet.buffer.writeShortAdd128(-727231665 * client.selectedItemWidget, 741161780);
               client.serverConnection.send(packet, -1201985251);
               NodeIterator3.setViewport(player.pathX[0], player.pathY[0], 1605810277);
            }
         }

         // Same privilege check as opcode 23. Otherwise it sends only the two absolute coordinates
         // and does not move the viewport.
         if(opcode == 60) {
            if(client.privilegeLevel * 1603936795 > 0 && WidgetData.checkAssetsLoaded((byte)100)) {
               RequirementFilter.printTeleport(PlayerData.activeNpc.plane, firstArg + -860475229 * basePosition.baseY, secondArg + basePosition.x * 1516865581, (short)8412);
            } else {
               client.clickMarkerX = -2120534127 * mouseX;
               client.clickMarkerY = mouseY * -1009591309;
               client.clickMarkerColor = -790504997;
               client.clickMarkerTimer = 0;
               RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode63, client.serverConnection.cipher, -840241410);
               packet.buffer.writeShortAdd128(basePosition.x * 1516865581 + secondArg, -1417574875);
               packet.buffer.writeShortLE3(-860475229 * basePosition.baseY + firstArg, (byte)1);
               client.serverConnection.send(packet, -1968290992);
            }
         }

         ScriptOpcode2 npcPacket = null;
         if(opcode == 9) {
            npcPacket = ScriptOpcode2.opcode27;
         } else if(opcode == 10) {
            npcPacket = ScriptOpcode2.opcode110;
         } else if(opcode == 11) {
            npcPacket = ScriptOpcode2.opcode111;
         } else if(opcode == 12) {
            npcPacket = ScriptOpcode2.opcode101;
         } else if(opcode == 13) {
            npcPacket = ScriptOpcode2.opcode45;
         } else if(1003 == opcode) {
            npcPacket = ScriptOpcode2.opcode15;
         }

         // Plain NPC actions carry only the index and the modifier flag. A missing NPC sends
         // nothing.
         if(npcPacket != null) {
            npcNode = (StringNode)client.npcs.get(identifier);
            if(null != npcNode) {
               Npc npc = (Npc)npcNode.value;
               client.clickMarkerX = mouseX * -2120534127;
               client.clickMarkerY = -1009591309 * mouseY;
               client.clickMarkerColor = -1581009994;
               client.clickMarkerTimer = 0;
               RecycledBuffer packet = TextureLoadTask.createLoadTask(npcPacket, client.serverConnection.cipher, -1501864746);
               packet.buffer.writeShort(identifier, -894846011);
               packet.buffer.writeByteNegOffset128(ActionSource.isModifierHeld((byte)2)?1:0, 424686917);
               client.serverConnection.send(packet, -365732097);
               NodeIterator3.setViewport(npc.pathX[0], npc.pathY[0], 1994919004);
            }
         }

         // Opcodes 1008 to 1012 are passed on with their opcode, identifier and firstArg.
         if(1008 == opcode || opcode == 1009 || opcode == 1010 || opcode == 1011 || opcode == 1012) {
            WidgetAction.sendMessageByCode(opcode, identifier, firstArg, -2001449852);
         }

         // Selects a component as the active target and builds the selected action's name and
         // target text. A missing display name becomes the literal "Null".
         if(opcode == 25) {
            ComponentState component = RenderState2.getDefinition(secondArg, firstArg, -1289537243);
            if(component != null) {
               PendingStateHelper.clearPendingState((byte) -58);
               RenderFlags flags = client.getComponentFlags(component);
               PlayerState.applyLoginState(component, flags.computeHashedFlags(-347271888), flags.slot * 919246949, (byte) 32);
               client.selectedActionName = ErrorReportTask.getDisplayName(component, 898944858);
               if(client.selectedActionName == null) {
                  client.selectedActionName = "Null";
               }

               client.selectedActionTarget = component.targetVerb + ColorFormat.colorTag(16777215, -87781382);
            }
            // This return skips everything after it, including the menuNeedsReset and
            // activeRequest steps at the end.
            return;
         }

         ScriptOpcode2 playerPacket = null;
         if(44 == opcode) {
            playerPacket = ScriptOpcode2.opcode36;
         } else if(opcode == 45) {
            playerPacket = ScriptOpcode2.opcode31;
         } else if(opcode == 46) {
            playerPacket = ScriptOpcode2.opcode22;
         } else if(47 == opcode) {
            playerPacket = ScriptOpcode2.opcode86;
         } else if(opcode == 48) {
            playerPacket = ScriptOpcode2.opcode117;
         } else if(opcode == 49) {
            playerPacket = ScriptOpcode2.opcode50;
         } else if(opcode == 50) {
            playerPacket = ScriptOpcode2.opcode40;
         } else if(opcode == 51) {
            playerPacket = ScriptOpcode2.opcode73;
         } else if(52 == opcode) {
            playerPacket = ScriptOpcode2.opcode41;
         } else if(opcode == 53) {
            playerPacket = ScriptOpcode2.opcode9;
         }

         // Player actions send nothing when players[identifier] is empty.
         if(playerPacket != null) {
            PlayerEntity player = client.players[identifier];
            if(player != null) {
               client.clickMarkerX = mouseX * -2120534127;
               client.clickMarkerY = mouseY * -1009591309;
               client.clickMarkerColor = -1581009994;
               client.clickMarkerTimer = 0;
               RecycledBuffer packet = TextureLoadTask.createLoadTask(playerPacket, client.serverConnection.cipher, -1017221804);
               packet.buffer.writeByteAdd128B(ActionSource.isModifierHeld((byte)20)?1:0, 994743558);
               packet.buffer.writeByteAdd128Short(identifier, -177921259);
               client.serverConnection.send(packet, -204485468);
               NodeIterator3.setViewport(player.pathX[0], player.pathY[0], 2106323830);
            }
         }

         if(opcode == 59) {
            client.clickMarkerX = mouseX * -2120534127;
            client.clickMarkerY = -1009591309 * mouseY;
            client.clickMarkerColor = -790504997;
            client.clickMarkerTimer = 0;
            RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode72, client.serverConnection.cipher, -1979240905);
            packet.buffer.writeShortAdd128(client.selectedItemWidget * -727231665, -530247449);
            packet.buffer.writeByteAdd128Short(basePosition.x * 1516865581 + secondArg, -177921259);
            packet.buffer.writeShortAdd128(firstArg + basePosition.baseY * -860475229, 1335655317);
            packet.buffer.writeIntBE2(DisplayBinding.pendingCount * 1546641873, (byte) 47);
            packet.buffer.writeShortLE3(client.selectedItemSlot * 1911405447, (byte)1);
            client.serverConnection.send(packet, -143759717);
            NodeIterator3.setViewport(firstArg, secondArg, 1990712620);
         }

         if(opcode == 2) {
            client.clickMarkerX = mouseX * -2120534127;
            client.clickMarkerY = -1009591309 * mouseY;
            client.clickMarkerColor = -1581009994;
            client.clickMarkerTimer = 0;
            RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode91, client.serverConnection.cipher, -677827267);
            packet.buffer.writeShortAdd128(client.selectedItemWidget * -727231665, 39609874);
            packet.buffer.writeByteNegOffset128(ActionSource.isModifierHeld((byte)28)?1:0, 2096232817);
            packet.buffer.writeByteAdd128Short(firstArg + basePosition.baseY * -860475229, -177921259);
            packet.buffer.writeShortLE3(client.selectedItemSlot * 1911405447, (byte)1);
            packet.buffer.writeIntMixedC(DisplayBinding.pendingCount * 1546641873, 2137848959);
            packet.buffer.writeShortAdd128(1516865581 * basePosition.x + secondArg, 1289539947);
            packet.buffer.writeIntBE2((int)(identifierBits >>> 32) & 2147483647, (byte) 21);
            client.serverConnection.send(packet, -982703605);
            NodeIterator3.setViewport(firstArg, secondArg, 1732357556);
         }

         // Like opcode 15, but the target is the active NPC's own index. No viewport change
         // follows.
         if(opcode == 16) {
            client.clickMarkerX = -2120534127 * mouseX;
            client.clickMarkerY = mouseY * -1009591309;
            client.clickMarkerColor = -1581009994;
            client.clickMarkerTimer = 0;
            RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode55, client.serverConnection.cipher, -1098308371);
            packet.buffer.writeShort(PlayerData.activeNpc.index * -1331401469, 1346050284);
            packet.buffer.writeIntBE2(DisplayBinding.pendingCount * 1546641873, (byte) 51);
            packet.buffer.writeByte2(ActionSource.isModifierHeld((byte)104)?1:0, -1989905023);
            packet.buffer.writeShort(client.selectedItemSlot * 1911405447, 1760394478);
            packet.buffer.writeShortAdd128(client.selectedItemWidget * -727231665, 260739290);
            client.serverConnection.send(packet, -373293232);
         }

         // This only runs when no component is already pressed, so a second press is ignored until
         // pressedComponent is cleared.
         if(30 == opcode && client.pressedComponent == null) {
            RecordListener.sendWidgetAction(secondArg, firstArg, 365100051);
            client.pressedComponent = RenderState2.getDefinition(secondArg, firstArg, -1463362164);
            if(null != client.pressedComponent) {
               ScriptHelper.invalidate(client.pressedComponent, 530153391);
            }
         }

         if(opcode == 57 || opcode == 1007) {
            SceneRegion.addObjectMenuEntry(identifier, secondArg, firstArg, entry.title, -758467458);
         }

         if(58 == opcode) {
            ComponentState component = RenderState2.getDefinition(secondArg, firstArg, -65072881);
            if(null != component) {
               ClientCommands.sendWidgetAction(component, 489510131);
            }
         }

         // This runs after every opcode except 25, which returns early.
         if(client.menuNeedsReset) {
            PendingStateHelper.clearPendingState((byte)103);
         }

         // The active request is invalidated only when no menus are open.
         if(null != ConnectionStream.activeRequest && 444502677 * client.openMenuCount == 0) {
            ScriptHelper.invalidate(ConnectionStream.activeRequest, 430802155);
         }
      }
   }

   /**
    * The disabled flag decides whether the scene or the hover text is drawn.
    */
   static void dispatchChat(AbstractRenderer2 renderer) {
      if(disabled) {
         OverlayPanel.drawScene(renderer, 1752032633);
      } else {
         SpriteProviderOps.drawHoverText(renderer, 16711935);
      }
   }

   public static void resetCamera() {
      FlagReader2.clearCaches(-1898661005);
   }

   public static Descriptor getActiveLocalPlayer() {
      return FrameCache.currentEntry;
   }

   public static Descriptor getLocalPlayer() {
      return FrameCache.currentEntry;
   }

   /**
    * Returns the empty string when disabled or when the entry is null.
    */
   public static String getDisplayName2(Descriptor entry) {
      return !disabled && entry != null?entry.label:"";
   }

   // Steps along the segment and returns the fraction at which it first passes below the ground, or -1.
   static float sampleLineHeight(float fromX, float fromY, float fromZ, float toX, float toY, float toZ, int depth) {
      float deltaX = toX - fromX;
      float deltaY = toY - fromY;
      float deltaZ = toZ - fromZ;
      float previousX = 0.0F;
      float previousY = 0.0F;
      float previousZ = 0.0F;
      World scene = client.GameState.getScene(-1765469049);

      // Samples from fraction 0 to about 1 in steps of 0.1. The limit is 1.1 so that float drift
      // in the running sum still allows the final sample near 1.0 to run.
      for(float step = 0.0F; step < 1.100000023841858F; step += 0.1F) {
         float x = step * deltaX + fromX;
         float y = fromY + deltaY * step;
         float z = deltaZ * step + fromZ;
         // Shifting right by 9 gives the tile index, at 512 units per tile. For example, x = 1536
         // gives tile 3.
         int tileX = (int)x >> 9;
         int tileZ = (int)z >> 9;
         // Samples on tile 0, on the far edges or outside the scene are skipped and never count as
         // a hit.
         if(tileX > 0 && tileZ > 0 && tileX < client.GameState.getWidth((byte) 7) && tileZ < client.GameState.getHeight(-717778923)) {
            int plane = PlayerData.activeNpc.plane;
            // Below plane 3, a tile whose plane-1 settings have bit 2 set is sampled one plane
            // higher.
            if(plane < 3 && (client.GameState.getTileSettings((byte) -1).flags[1][tileX][tileZ] & 2) != 0) {
               ++plane;
            }

            int groundHeight = scene.heightMaps[plane].getHeight((int)x, (int)z, 507377421);
            if(groundHeight < y) {
               // With depth of 2 or more, the span between the previous and current sample is
               // traced again with depth - 1. Its fraction is mapped back into this segment. For
               // example, step 0.5 and refined 0.3 give 0.4 + 0.03 = 0.43.
               if(depth >= 2) {
                  float refined = ObjectFactory.traceRay(previousX, previousY, previousZ, x, y, z, depth - 1, (short) -17979);
                  return step - 0.1F + refined * 0.1F;
               }

               return step;
            }
         }

         previousX = x;
         previousY = y;
         previousZ = z;
      }

      // No sample met the condition.
      return -1.0F;
   }

   public static String getNameLabel(Descriptor entry) {
      return !disabled && entry != null?entry.label:"";
   }

   public static String getPrimaryTitle(Descriptor entry) {
      // Returns the title if it is non-empty, otherwise a non-empty altTitle. Failing both, it
      // falls back to title, which may be empty or null. Returns "" when disabled or when the
      // entry is null.
      return !disabled && null != entry?(null != entry.title && entry.title.length() != 0?entry.title:(null != entry.altTitle && entry.altTitle.length() > 0?entry.altTitle:entry.title)):"";
   }

   public static String getSecondaryTitle(Descriptor entry) {
      return !disabled && null != entry?(null != entry.title && entry.title.length() != 0?entry.title:(null != entry.altTitle && entry.altTitle.length() > 0?entry.altTitle:entry.title)):"";
   }

   public static String getTitleOrAlt(Descriptor entry) {
      return !disabled && null != entry?(null != entry.title && entry.title.length() != 0?entry.title:(null != entry.altTitle && entry.altTitle.length() > 0?entry.altTitle:entry.title)):"";
   }

   /**
    * Classifies the entry by its opcode. Returns 6 when disabled and 0 for null. Otherwise the
    * first matching test wins: 1 object, 2 NPC, 3 ground item, 4 player, 7 widget, 8 opcode 16, 5
    * anything else. The stored opcode is used without the 2000 folding done in handleMenuAction.
    */
   public static int getTypeCodeA(Descriptor entry) {
      if(disabled) {
         return 6;
      } else if(entry == null) {
         return 0;
      } else {
         int opcode = entry.opcode * 1662330863;
         return AnimationRegistry.isObjectOpcode(opcode, (byte) -33)?1:(StringNode.isNpcOpcode(opcode, -924899886)?2:(ProgressReporter.isGroundItemOpcode(opcode, (byte) -3)?3:(PlayerOpcodes.isPlayerOpcode(opcode, 1203501933)?4:(DelayedSender.isWidgetOpcode(opcode, (short)12377)?7:(16 == opcode?8:5)))));
      }
   }

   public static int getTypeCodeB(Descriptor entry) {
      if(disabled) {
         return 6;
      } else if(entry == null) {
         return 0;
      } else {
         int opcode = entry.opcode * 1662330863;
         return AnimationRegistry.isObjectOpcode(opcode, (byte) -9)?1:(StringNode.isNpcOpcode(opcode, -2008316670)?2:(ProgressReporter.isGroundItemOpcode(opcode, (byte) -122)?3:(PlayerOpcodes.isPlayerOpcode(opcode, 1190652195)?4:(DelayedSender.isWidgetOpcode(opcode, (short)32736)?7:(16 == opcode?8:5)))));
      }
   }

   public static int getTypeCodeC(Descriptor entry) {
      if(disabled) {
         return 6;
      } else if(entry == null) {
         return 0;
      } else {
         int opcode = entry.opcode * 1662330863;
         return AnimationRegistry.isObjectOpcode(opcode, (byte) -25)?1:(StringNode.isNpcOpcode(opcode, -1581511104)?2:(ProgressReporter.isGroundItemOpcode(opcode, (byte) -110)?3:(PlayerOpcodes.isPlayerOpcode(opcode, 1778692088)?4:(DelayedSender.isWidgetOpcode(opcode, (short)13094)?7:(16 == opcode?8:5)))));
      }
   }

   public static int getTypeCodeD(Descriptor entry) {
      if(disabled) {
         return 6;
      } else if(entry == null) {
         return 0;
      } else {
         int opcode = entry.opcode * 1662330863;
         return AnimationRegistry.isObjectOpcode(opcode, (byte) -31)?1:(StringNode.isNpcOpcode(opcode, -1243022326)?2:(ProgressReporter.isGroundItemOpcode(opcode, (byte) -68)?3:(PlayerOpcodes.isPlayerOpcode(opcode, 1966218206)?4:(DelayedSender.isWidgetOpcode(opcode, (short)21702)?7:(16 == opcode?8:5)))));
      }
   }

   /**
    * Formats the spans into a label and returns what handle.measureMarkup reports for it against
    * WidgetSlot.entries.
    */
   static int countMatching(SpanList spans, AnimationHandle handle) {
      String label = BufferedStreamWriter.formatLabel(spans, (short) 19715);
      return handle.measureMarkup(label, WidgetSlot.entries, (byte) -61);
   }

   /**
    * Joins the entry's text parts. Returns "" when disabled, when the entry is null, or when there
    * are no parts.
    */
   public static String getOptionText(Descriptor entry) {
      if(!disabled && null != entry) {
         int[] parts = SceneData.getTextParts(entry, -2139793261);
         return parts == null?"":ComponentState.joinParts(parts, (byte) 57);
      } else {
         return "";
      }
   }

   public static String getExamineText(Descriptor entry) {
      if(!disabled && null != entry) {
         int[] parts = SceneData.getTextParts(entry, 733632067);
         return parts == null?"":ComponentState.joinParts(parts, (byte) -43);
      } else {
         return "";
      }
   }

   /**
    * Refreshes menu or chat data for an NPC or a player, passing whether it is on a different
    * plane from the active NPC. NPCs with no definition are skipped, and other actor types are
    * ignored.
    */
   static void refreshEntity(Actor actor) {
      if(actor instanceof Npc) {
         Npc npc = (Npc)actor;
         if(null != npc.definition) {
            ActionHelper.addMenuEntries(npc, npc.plane != PlayerData.activeNpc.plane, 1173956705);
         }
      } else if(actor instanceof PlayerEntity) {
         PlayerEntity player = (PlayerEntity)actor;
         PlayerSync2.sendChatLine(player, player.plane != PlayerData.activeNpc.plane, (byte)6);
      }

   }

   public static String getInfoText(Descriptor entry) {
      if(!disabled && null != entry) {
         int[] parts = SceneData.getTextParts(entry, -601670813);
         return parts == null?"":ComponentState.joinParts(parts, (byte) -74);
      } else {
         return "";
      }
   }

   /**
    * Records the menu target. The id and y are stored in scaled form and must be read back with
    * the matching multiplier.
    */
   static void setSelection(ComponentState target, int primaryId, int targetY) {
      InteractionState.menuTarget = target;
      menuPrimaryId = -546620633 * primaryId;
      menuTargetY = targetY * -929001489;
   }

   public static boolean disabled;
   static CameraHeight cameraHeight;
   static NodeMap activeStream;
   static ComponentState menuTarget;
   static int menuPrimaryId;
}
