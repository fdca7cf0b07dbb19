/*
 * Keeps a small object cache behind a lock, runs a few script-interpreter instructions that move
 * values between a ScriptState's int and object stacks, loads a settings store from a preferences
 * file, and turns a clicked scene menu action into outgoing requests. The cache wrappers all lock
 * the same objectCache instance, so they can be called from different threads. The static helpers
 * share no instance state; they read and write the client, the ScriptState stacks and the
 * connection. dispatchSceneAction is the largest path: it decodes a SceneActionNode into an opcode
 * and coordinates, then checks the opcode against each action family in turn.
 */
package com.allabex;

import java.io.IOException;

public abstract class ActionDispatcherBase {
   /**
    * Every wrapper method below locks on this same instance before touching it, so cache
    * operations from different threads run one at a time.
    */
   ObjectCache objectCache = new ObjectCache(2);
   GameClock gameClock;
   static int counter = 0;
   static ServerRegion serverRegion;

   /**
    * Passes age on to objectCache.expireOlderThan while holding the cache lock. It differs from
    * enqueueIndex only in the constant argument.
    */
   void enqueueValue(int age, int unused) {
      synchronized(this.objectCache) {
         this.objectCache.expireOlderThan(age, -1724127583);
      }
   }

   /**
    * clearBuffer, clearQueue and clearCache each call objectCache.clear under the lock, with
    * different constant arguments.
    */
   void clearBuffer(int unused) {
      synchronized(this.objectCache) {
         this.objectCache.clear(-1712321849);
      }
   }

   ActionDispatcherBase(GameClock clock) {
      this.gameClock = clock;
   }

   /**
    * resetState, resetQueue and flushQueue each make the same releaseReferenced call under the
    * cache lock.
    */
   void resetState(int unused) {
      synchronized(this.objectCache) {
         this.objectCache.releaseReferenced(-1140228700);
      }
   }

   void clearQueue() {
      synchronized(this.objectCache) {
         this.objectCache.clear(-1385445687);
      }
   }

   void clearCache() {
      synchronized(this.objectCache) {
         this.objectCache.clear(-855494545);
      }
   }

   void resetQueue() {
      synchronized(this.objectCache) {
         this.objectCache.releaseReferenced(-1140228700);
      }
   }

   void enqueueIndex(int age) {
      synchronized(this.objectCache) {
         this.objectCache.expireOlderThan(age, -2107947736);
      }
   }

   void flushQueue() {
      synchronized(this.objectCache) {
         this.objectCache.releaseReferenced(-1140228700);
      }
   }

   /**
    * Advances the object stack size, then writes into the slot just below the new top. The value
    * is the current instruction's entry in script.objectArgs, indexed through programCounter.
    */
   static final void pushArrayObject(ScriptState state, byte unused) {
      state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = state.script.objectArgs[state.programCounter * 54201311];
   }

   /**
    * Shrinks the int stack size first and then reads at the new size, which is the value that was
    * on top. The result is stored, scaled, into component.scaleFactor before the component goes to
    * markWidgetVisible.
    */
   static final void popIntIntoField(ComponentNode component, ParamSet params, ScriptState state, byte unused) {
      component.scaleFactor = state.intStack[(state.intStackSize -= 1573196861) * -177921259] * 1125925557;
      StringCipher.markWidgetVisible(component, -161148548);
   }

   /**
    * Pushes a boolean as an int: 1 when the settings store's flag holder reports enabled, 0
    * otherwise.
    */
   static final void pushFlagState(ScriptState state, int unused) {
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.flagHolder.isEnabled(322840823) ? 1 : 0;
   }

   // Falls back to an empty archive when the file cannot be read.
   static SettingsStore loadRemoteArchive(int unused) {
      // file stays null if opening throws, and the close step below tests for that.
      FileOutput file = null;
      // Built before the try, so every exit path returns a usable store. If anything in the read
      // block throws, this default is returned.
      SettingsStore archive = new SettingsStore(client.config, 0);

      try {
         file = TimedEntryTask.openPreferencesFile("", client.config.name, false, -2068834794);
         // The whole file is read into one array sized from its reported length. The cast to int
         // assumes the length fits in an int.
         byte[] data = new byte[(int)file.getLengthAt(-635436152)];

         int read;
         // readBytes may return fewer bytes than asked, so the loop runs until the array is full.
         // Example: with 100 bytes, a first read of 60 moves offset to 60, and the next call asks
         // for the remaining 40. A zero-length file skips the loop and parses an empty buffer.
         for(int offset = 0; offset < data.length; offset += read) {
            read = file.readBytes(data, offset, data.length - offset, -1656344278);
            // End of stream before the array is full counts as a failure. The IOException is
            // swallowed by the catch below and the default store is kept.
            if (read == -1) {
               throw new IOException();
            }
         }

         // The parsed store replaces the default only after every byte was read.
         archive = new SettingsStore(new Buffer(data), client.config, 0);
      } catch (Exception e) {
         ;
      }

      // Closing is in its own try, so a failure while closing cannot throw away an archive that
      // was already read successfully.
      try {
         if (file != null) {
            file.closeFile((short)512);
         }
      } catch (Exception e) {
         ;
      }

      return archive;
   }

   static final void invokeLookupMethod(ScriptState state, int unused) {
      // Pops two ints at once. After the decrement, the lower slot holds the value pushed first
      // (sequenceId) and the next slot holds paramId.
      state.intStackSize -= -1148573574;
      int sequenceId = state.intStack[-177921259 * state.intStackSize];
      int paramId = state.intStack[1 + state.intStackSize * -177921259];
      // paramId serves two purposes: it picks the EntityDefinition, and it is the parameter key
      // looked up on the sequence definition.
      EntityDefinition definition = (EntityDefinition)SyncScheduler.currentSession.getEntry(paramId, (byte)87);
      // The definition's type decides the result kind. A string result goes onto the object stack,
      // using the definition's label as the fallback. Otherwise an int result goes onto the int
      // stack, using the definition's scaled sizeValue.
      if (definition.isTypeDefaultFirst(1842124455)) {
         state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = ((SequenceDefinition)Registry.cache.getEntry(sequenceId, (byte)96)).getStringParam(paramId, definition.label, (byte)-1);
      } else {
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ((SequenceDefinition)Registry.cache.getEntry(sequenceId, (byte)104)).getIntParamWithExtra(paramId, -1545032261 * definition.sizeValue, -1833492908);
      }

   }

   static void dispatchSceneAction(SceneActionNode node, int clickX, int clickY, boolean modifier, int unused) {
      // Does nothing for a null node or for the node currently held by the chat filter.
      if (null != node && ChatState.chatFilter.chatNode != node) {
         int checksum = node.checksum * 886551359;
         int version = node.version * 1907403531;
         int opcode = node.offset * 1662330863;
         int packedId = (int)(node.packed * -5094298720498157989L);
         // packedId is the low 32 bits of the decoded key. The full 64-bit packedKey is kept
         // because some packets send its upper half.
         long packedKey = -5094298720498157989L * node.packed;
         // opcodes from 2000 upwards map onto the same action as their base opcode
         if (opcode >= 2000) {
            opcode -= 2000;
         }

         // tile supplies the base coordinates that most packets add to version (X) and checksum
         // (Y) to form absolute positions.
         PackedTile tile = client.tileSource.getTile(-144277276);
         ScriptOpcode2 tileEntryType = null;
         // The opcode checks below are all independent ifs rather than one chain. A node still
         // triggers at most one family, because the families use disjoint opcode values.
         if (opcode == 18) {
            tileEntryType = ScriptOpcode2.opcode67;
         } else if (opcode == 19) {
            tileEntryType = ScriptOpcode2.opcode49;
         } else if (opcode == 20) {
            tileEntryType = ScriptOpcode2.opcode105;
         } else if (opcode == 21) {
            tileEntryType = ScriptOpcode2.opcode24;
         } else if (opcode == 22) {
            tileEntryType = ScriptOpcode2.opcode14;
         } else if (opcode == 1004) {
            tileEntryType = ScriptOpcode2.opcode89;
         }

         // Every packet-sending branch records the click position and an action type in
         // client.actionX/Y/actionType and clears actionFlag before building its request.
         if (tileEntryType != null) {
            client.actionX = clickX * -2120534127;
            client.actionY = -1009591309 * clickY;
            client.actionType = -1581009994;
            client.actionFlag = 0;
            PooledNode packet = PooledNode.createForDefinition(tileEntryType, client.connection.randomPublic);
            packet.buffer.putShortLE(1516865581 * tile.tileX + version, -1881077532);
            packet.buffer.putShortLE(checksum + -860475229 * tile.tileY, -1215842924);
            // Packs two flags into one byte: 2 when modifier is set, plus 1 when the connection
            // reports ready. Example: modifier true and not ready gives 2; both true gives 3.
            packet.buffer.putByteNegate((modifier ? 2 : 0) | (ValueType.isConnectionReady((byte)44) ? 1 : 0), (byte)-128);
            packet.buffer.putByteAddShort(packedId, -177921259);
            client.connection.queueRequest(packet, -749910453);
            // After queuing, the viewport is moved to the clicked checksum/version position.
            SceneController.setViewport(checksum, version, 2110742979);
         }

         ScriptOpcode2 locationType = null;
         if (3 == opcode) {
            locationType = ScriptOpcode2.opcode4;
         } else if (4 == opcode) {
            locationType = ScriptOpcode2.opcode7;
         } else if (5 == opcode) {
            locationType = ScriptOpcode2.opcode52;
         } else if (6 == opcode) {
            locationType = ScriptOpcode2.opcode99;
         } else if (opcode == 1001) {
            locationType = ScriptOpcode2.opcode93;
         } else if (1002 == opcode) {
            locationType = ScriptOpcode2.opcode102;
         }

         if (locationType != null) {
            client.actionX = clickX * -2120534127;
            client.actionY = -1009591309 * clickY;
            client.actionType = -1581009994;
            client.actionFlag = 0;
            PooledNode packet = PooledNode.createForDefinition(locationType, client.connection.randomPublic);
            packet.buffer.putByteAddShort(1516865581 * tile.tileX + version, -177921259);
            packet.buffer.putByteAddShort(checksum + -860475229 * tile.tileY, -177921259);
            packet.buffer.putByteOffset(ValueType.isConnectionReady((byte)41) ? 1 : 0, 124029464);
            // Sends the high word of packedKey. The mask clears its sign bit, so the written int
            // is never negative.
            packet.buffer.putIntMixed4((int)(packedKey >>> 32) & Integer.MAX_VALUE, 618502571);
            client.connection.queueRequest(packet, -806249467);
            SceneController.setViewport(checksum, version, 2025884551);
         }

         if (opcode == 8) {
            // Entity actions find their target through objectHash by packedId. A missing entry
            // means no packet is sent and the viewport does not move.
            ObjectNode entry = (ObjectNode)client.objectHash.get(packedId);
            if (entry != null) {
               NpcNode target = (NpcNode)entry.value;
               client.actionX = -2120534127 * clickX;
               client.actionY = clickY * -1009591309;
               client.actionType = -1581009994;
               client.actionFlag = 0;
               PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode94, client.connection.randomPublic);
               packet.buffer.putShortLE(client.selectedItemSlot * 1911405447, -87797237);
               packet.buffer.putByteAddShort(packedId, -177921259);
               packet.buffer.putInt(1546641873 * Plane.sharedCount, 2051417732);
               packet.buffer.putByteSubtract(ValueType.isConnectionReady((byte)118) ? 1 : 0, -367370000);
               packet.buffer.putShort(-727231665 * client.clientTick, -46803469);
               client.connection.queueRequest(packet, -191254567);
               // The viewport follows the target's first path point rather than the click
               // coordinates.
               SceneController.setViewport(target.pathX[0], target.pathY[0], 1866988096);
            }
         }

         // Opcode 17 needs no lookup. Its packet combines packedId, the ready flag, the tile
         // position, Plane.sharedCount, the client tick and the selected item slot.
         if (17 == opcode) {
            client.actionX = -2120534127 * clickX;
            client.actionY = clickY * -1009591309;
            client.actionType = -1581009994;
            client.actionFlag = 0;
            PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode30, client.connection.randomPublic);
            packet.buffer.putShort(packedId, 798689807);
            packet.buffer.putByteOffset(ValueType.isConnectionReady((byte)8) ? 1 : 0, 1637101026);
            packet.buffer.putShortLEC(version + tile.tileX * 1516865581, (byte)1);
            packet.buffer.putByteAddShort(tile.tileY * -860475229 + checksum, -177921259);
            packet.buffer.putIntMixed(1546641873 * Plane.sharedCount, 1938206440);
            packet.buffer.putByteAddShort(-727231665 * client.clientTick, -177921259);
            packet.buffer.putShort(1911405447 * client.selectedItemSlot, -534274715);
            client.connection.queueRequest(packet, -282799618);
            SceneController.setViewport(checksum, version, 1599688925);
         }

         if (23 == opcode) {
            // When levelA is positive and the session is active, a teleport command replaces the
            // request. This branch adds checksum to tileX and version to tileY.
            if (client.levelA * 1603936795 > 0 && ConfigGroup.isSessionActive((byte)78)) {
               PartRequirement.sendTeleportCommand(CipherUtils.localPlayer.plane, tile.tileX * -860475229 + checksum, version + 1516865581 * tile.tileY, (short)10211);
            } else {
               PooledNode packet = RangeTable.openSubInterface(checksum, version, packedId, (byte)77);
               // Only packedId 1 appends camera position, yaw, zoom and the local player's world
               // position. Any other id instead records the click with the alternate action type.
               // Both cases queue the packet and move the viewport.
               if (1 == packedId) {
                  packet.buffer.putByteRaw(-1, -937532822);
                  packet.buffer.putByteRaw(-1, -2048102694);
                  packet.buffer.putShort((int)client.cameraX, 1815947112);
                  packet.buffer.putByteRaw(57, -2079766513);
                  packet.buffer.putByteRaw(-505467627 * client.cameraYaw, -1452855971);
                  packet.buffer.putByteRaw(1443091935 * client.zoom, -1834996584);
                  packet.buffer.putByteRaw(89, -996711679);
                  Vector3 position = CipherUtils.localPlayer.getWorldTransform().translation;
                  packet.buffer.putShort((int)position.x, -1744113203);
                  packet.buffer.putShort((int)position.y, -1247082595);
                  packet.buffer.putByteRaw(63, -1332152178);
               } else {
                  client.actionX = clickX * -2120534127;
                  client.actionY = clickY * -1009591309;
                  client.actionType = -790504997;
                  client.actionFlag = 0;
               }

               client.connection.queueRequest(packet, 966578928);
               SceneController.setViewport(checksum, version, 2134050209);
            }
         }

         if (opcode == 15) {
            // client.players is indexed directly by packedId. An empty slot means nothing is sent.
            Player player = client.players[packedId];
            if (null != player) {
               client.actionX = clickX * -2120534127;
               client.actionY = clickY * -1009591309;
               client.actionType = -1581009994;
               client.actionFlag = 0;
               PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode55, client.connection.randomPublic);
               packet.buffer.putShort(packedId, 2073304273);
               packet.buffer.putIntLEB(Plane.sharedCount * 1546641873, (byte)70);
               packet.buffer.putByteRaw(ValueType.isConnectionReady((byte)80) ? 1 : 0, -1859946326);
               packet.buffer.putShort(client.selectedItemSlot * 1911405447, 382561286);
               packet.buffer.putShortLE(-727231665 * client.clientTick, 675406660);
               client.connection.queueRequest(packet, -555655882);
               SceneController.setViewport(player.pathX[0], player.pathY[0], 1694248467);
            }
         }

         // Opcode 60 uses the same teleport test as opcode 23. Its packet carries only the
         // absolute tile position, and it leaves the viewport unchanged.
         if (opcode == 60) {
            if (client.levelA * 1603936795 > 0 && ConfigGroup.isSessionActive((byte)83)) {
               PartRequirement.sendTeleportCommand(CipherUtils.localPlayer.plane, checksum + -860475229 * tile.tileX, version + tile.tileY * 1516865581, (short)32194);
            } else {
               client.actionX = -2120534127 * clickX;
               client.actionY = clickY * -1009591309;
               client.actionType = -790504997;
               client.actionFlag = 0;
               PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode63, client.connection.randomPublic);
               packet.buffer.putShortLE(tile.tileX * 1516865581 + version, -245953608);
               packet.buffer.putShortLEC(-860475229 * tile.tileY + checksum, (byte)1);
               client.connection.queueRequest(packet, -1305772980);
            }
         }

         ScriptOpcode2 sceneObjectType = null;
         if (opcode == 9) {
            sceneObjectType = ScriptOpcode2.opcode27;
         } else if (opcode == 10) {
            sceneObjectType = ScriptOpcode2.opcode110;
         } else if (opcode == 11) {
            sceneObjectType = ScriptOpcode2.opcode111;
         } else if (opcode == 12) {
            sceneObjectType = ScriptOpcode2.opcode101;
         } else if (opcode == 13) {
            sceneObjectType = ScriptOpcode2.opcode45;
         } else if (1003 == opcode) {
            sceneObjectType = ScriptOpcode2.opcode15;
         }

         if (sceneObjectType != null) {
            // As with opcode 8, the NPC target must exist in objectHash. The packet holds just
            // packedId and the ready flag.
            ObjectNode entry = (ObjectNode)client.objectHash.get(packedId);
            if (null != entry) {
               NpcNode target = (NpcNode)entry.value;
               client.actionX = clickX * -2120534127;
               client.actionY = -1009591309 * clickY;
               client.actionType = -1581009994;
               client.actionFlag = 0;
               PooledNode packet = PooledNode.createForDefinition(sceneObjectType, client.connection.randomPublic);
               packet.buffer.putShort(packedId, -254938878);
               packet.buffer.putByteSubtract(ValueType.isConnectionReady((byte)86) ? 1 : 0, 1691892099);
               client.connection.queueRequest(packet, -1813820737);
               SceneController.setViewport(target.pathX[0], target.pathY[0], 1804570854);
            }
         }

         // These five opcodes build no packet here; opcode, packedId and checksum go to
         // dispatchButtonEvent.
         if (1008 == opcode || opcode == 1009 || opcode == 1010 || opcode == 1011 || opcode == 1012) {
            ActionTask.dispatchButtonEvent(opcode, packedId, checksum, -1947920151);
         }

         // Opcode 25 prepares a widget tooltip instead of sending anything. It returns early, so
         // the flush check and the hover update at the end of the method are skipped.
         if (opcode == 25) {
            ComponentNode component = LocationRenderer.getChildComponent(version, checksum, -2086595582);
            if (component != null) {
               Buffer.flushPendingResource((byte)34);
               RenderFlags info = client.getComponentSettings(component);
               // Applies the component's hashed setting flags and slot through applyLoginState
               // before the tooltip text is read.
               PlayerState.applyLoginState(component, info.computeHashedFlags(-452674511), info.slot * 919246949, (byte)75);
               client.tooltipText = ErrorReport.getWidgetTooltip(component, 898944858);
               // A null tooltip is replaced by the literal text "Null", so tooltipText is non-null
               // after this branch.
               if (client.tooltipText == null) {
                  client.tooltipText = "Null";
               }

               client.tooltipFull = component.actionLabel + MiscHelper.wrapColourTag(16777215, -1028188767);
            }

            return;
         }

         ScriptOpcode2 playerType = null;
         if (44 == opcode) {
            playerType = ScriptOpcode2.opcode36;
         } else if (opcode == 45) {
            playerType = ScriptOpcode2.opcode31;
         } else if (opcode == 46) {
            playerType = ScriptOpcode2.opcode22;
         } else if (47 == opcode) {
            playerType = ScriptOpcode2.opcode86;
         } else if (opcode == 48) {
            playerType = ScriptOpcode2.opcode117;
         } else if (opcode == 49) {
            playerType = ScriptOpcode2.opcode50;
         } else if (opcode == 50) {
            playerType = ScriptOpcode2.opcode40;
         } else if (opcode == 51) {
            playerType = ScriptOpcode2.opcode73;
         } else if (52 == opcode) {
            playerType = ScriptOpcode2.opcode41;
         } else if (opcode == 53) {
            playerType = ScriptOpcode2.opcode9;
         }

         // Player options share one packet layout: the ready flag, then packedId. They are sent
         // only when that player slot is occupied.
         if (playerType != null) {
            Player player = client.players[packedId];
            if (player != null) {
               client.actionX = clickX * -2120534127;
               client.actionY = clickY * -1009591309;
               client.actionType = -1581009994;
               client.actionFlag = 0;
               PooledNode packet = PooledNode.createForDefinition(playerType, client.connection.randomPublic);
               packet.buffer.putByteOffset(ValueType.isConnectionReady((byte)100) ? 1 : 0, -1309687824);
               packet.buffer.putByteAddShort(packedId, -177921259);
               client.connection.queueRequest(packet, -1351102417);
               SceneController.setViewport(player.pathX[0], player.pathY[0], 1790026449);
            }
         }

         // Opcode 59 records the click with the alternate action type and sends tick, position,
         // sharedCount and selected slot.
         if (opcode == 59) {
            client.actionX = clickX * -2120534127;
            client.actionY = -1009591309 * clickY;
            client.actionType = -790504997;
            client.actionFlag = 0;
            PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode72, client.connection.randomPublic);
            packet.buffer.putShortLE(client.clientTick * -727231665, 1229640694);
            packet.buffer.putByteAddShort(tile.tileX * 1516865581 + version, -177921259);
            packet.buffer.putShortLE(checksum + tile.tileY * -860475229, -707713878);
            packet.buffer.putIntLEB(Plane.sharedCount * 1546641873, (byte)9);
            packet.buffer.putShortLEC(client.selectedItemSlot * 1911405447, (byte)1);
            client.connection.queueRequest(packet, 742095377);
            SceneController.setViewport(checksum, version, 2052189568);
         }

         if (opcode == 2) {
            client.actionX = clickX * -2120534127;
            client.actionY = -1009591309 * clickY;
            client.actionType = -1581009994;
            client.actionFlag = 0;
            PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode91, client.connection.randomPublic);
            packet.buffer.putShortLE(client.clientTick * -727231665, 1909254821);
            packet.buffer.putByteSubtract(ValueType.isConnectionReady((byte)120) ? 1 : 0, -427886123);
            packet.buffer.putByteAddShort(checksum + tile.tileY * -860475229, -177921259);
            packet.buffer.putShortLEC(client.selectedItemSlot * 1911405447, (byte)1);
            packet.buffer.putIntMixed4(Plane.sharedCount * 1546641873, 173929942);
            packet.buffer.putShortLE(1516865581 * tile.tileX + version, 2026446465);
            // As in the location branch, only the sign-cleared high word of packedKey is sent.
            packet.buffer.putIntLEB((int)(packedKey >>> 32) & Integer.MAX_VALUE, (byte)85);
            client.connection.queueRequest(packet, -622898203);
            SceneController.setViewport(checksum, version, 2069210671);
         }

         // Same packet type as opcode 15, but it names the local player's own index instead of a
         // looked-up player. No viewport change follows.
         if (opcode == 16) {
            client.actionX = -2120534127 * clickX;
            client.actionY = clickY * -1009591309;
            client.actionType = -1581009994;
            client.actionFlag = 0;
            PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode55, client.connection.randomPublic);
            packet.buffer.putShort(CipherUtils.localPlayer.index * -1331401469, 1908692880);
            packet.buffer.putIntLEB(Plane.sharedCount * 1546641873, (byte)53);
            packet.buffer.putByteRaw(ValueType.isConnectionReady((byte)105) ? 1 : 0, -1908038929);
            packet.buffer.putShort(client.selectedItemSlot * 1911405447, 1448922987);
            packet.buffer.putShortLE(client.clientTick * -727231665, 937005720);
            client.connection.queueRequest(packet, -1787099270);
         }

         // Runs only when no component is already stored in ConnectionStream.activeRequest. The
         // model is loaded before the child component is stored there.
         if (30 == opcode && ConnectionStream.activeRequest == null) {
            ModelLoader.loadModel(version, checksum, -1889485980);
            ConnectionStream.activeRequest = LocationRenderer.getChildComponent(version, checksum, -1454348695);
            if (null != ConnectionStream.activeRequest) {
               StringCipher.markWidgetVisible(ConnectionStream.activeRequest, -1555503460);
            }
         }

         // Both opcodes forward the node's text along with packedId, version and checksum.
         if (opcode == 57 || opcode == 1007) {
            SceneLayerSub1.sendPlayerMessage(packedId, version, checksum, node.text, 964434745);
         }

         if (58 == opcode) {
            ComponentNode component = LocationRenderer.getChildComponent(version, checksum, -1454265234);
            if (null != component) {
               ClientCommands.sendWidgetAction(component, 489510131);
            }
         }

         // Runs after every branch except opcode 25, which returns before this point.
         if (client.needsFlush) {
            Buffer.flushPendingResource((byte)39);
         }

         // The hovered component is marked visible only while an active request exists and the
         // derived dragCycle is zero.
         if (null != ConnectionStream.activeRequest && 444502677 * client.dragCycle == 0) {
            StringCipher.markWidgetVisible(client.hoveredComponent, 14842825);
         }

      }
   }
}
