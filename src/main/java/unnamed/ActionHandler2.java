/*
 * Holds a lock-guarded wrapper around a small ObjectPool, plus static helpers for script
 * interpretation, archive loading and menu-click dispatch. Each instance method takes the pool's
 * monitor before forwarding an index change, reset or release, so callers on different threads
 * take turns on the same pool object. The static helpers push or pop values on a ScriptState's int
 * and string stacks, read a whole file into an Archive with an empty one as fallback, and turn a
 * chosen MenuEntry into outgoing packets or local interface changes. Most methods rethrow any
 * RuntimeException through ModeKind.wrapException with a short tag string.
 */
package unnamed;

import java.io.IOException;

public abstract class ActionHandler2 {

   /**
    * Serves as both the target of every forwarded call and the monitor those calls lock on; being
    * final keeps that monitor the same for the object's whole life.
    */
   final ObjectPool buffer;
   /**
    * Set from the constructor argument.
    */
   SpawnParams owner;
   static int sharedCounter;
   static SharedLoader sharedLoader;

   /**
    * Takes the pool's lock and forwards the index with a fixed trailing argument; the second
    * parameter is not read.
    */
   void setBufferIndex(int index, int unused) {
      try {
         synchronized(this.buffer) {
            this.buffer.setIndex(index, -1724127583);
         }

      } catch (RuntimeException e) {
         // Keeps the original exception inside the wrapper and adds the tag text, so the caller
         // sees a RuntimeException either way.
         throw ModeKind.wrapException(e, "xh.i(" + ')');
      }
   }

   /**
    * Resets the pool while holding its lock; unlike clearBuffer and resetBuffer, failures here are
    * wrapped and tagged.
    */
   void reset(int unused) {
      try {
         synchronized(this.buffer) {
            this.buffer.reset(-1712321849);
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "xh.x(" + ')');
      }
   }

   /**
    * Builds the pool with argument 2 before storing the owner, so the lock object exists before
    * any other method can use it.
    */
   ActionHandler2(SpawnParams owner) {
      try {
         this.buffer = new ObjectPool(2);
         this.owner = owner;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "xh.<init>(" + ')');
      }
   }

   /**
    * Releases pool contents under the lock; the parameter is not read.
    */
   void release(int unused) {
      try {
         synchronized(this.buffer) {
            this.buffer.release(-1140228700);
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "xh.u(" + ')');
      }
   }

   /**
    * clearBuffer and resetBuffer both reset the pool under the lock and differ only in the
    * constant they pass; neither wraps exceptions.
    */
   void clearBuffer() {
      synchronized(this.buffer) {
         this.buffer.reset(-1385445687);
      }
   }

   void resetBuffer() {
      synchronized(this.buffer) {
         this.buffer.reset(-855494545);
      }
   }

   /**
    * releaseBuffer and discardBuffer make the same locked release call as release(int) but without
    * exception wrapping.
    */
   void releaseBuffer() {
      synchronized(this.buffer) {
         this.buffer.release(-1140228700);
      }
   }

   /**
    * Same locked index forwarding as setBufferIndex, without the exception wrapper.
    */
   void setBufferPosition(int index) {
      synchronized(this.buffer) {
         this.buffer.setIndex(index, -2107947736);
      }
   }

   void discardBuffer() {
      synchronized(this.buffer) {
         this.buffer.release(-1140228700);
      }
   }

   /**
    * The compound assignment updates stringCount before the index is computed, so the value from
    * the local slot is written into the newly added top slot of the string stack.
    */
   static final void pushScriptValue(ScriptState state, byte unused) {
      try {
         state.stringStack[(state.stringCount += 489510131) * 717743163 - 1] = state.locals.values[state.localIndex * 54201311];
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "xh.n(" + ')');
      }
   }

   /**
    * Pops one int, since intCount is lowered before the read, scales it into component.valueOffset
    * and then re-runs layout so the new value takes effect; the table parameter is not read.
    */
   static final void popIntoWidget(ComponentState component, HwTable table, ScriptState state, byte unused) {
      try {
         component.valueOffset = state.intStack[(state.intCount -= 1573196861) * -177921259] * 1125925557;
         ScriptHelper.applyLayout(component, -161148548);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "xh.fw(" + ')');
      }
   }

   /**
    * Pushes 1 when the client flag check succeeds and 0 otherwise, advancing intCount before the
    * write just as pushScriptValue does for strings.
    */
   static final void pushFlagState(ScriptState state, int unused) {
      try {
         state.intStack[(state.intCount += 1573196861) * -177921259 - 1] = ClientHub.instance.flags.isSet(322840823)?1:0;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "xh.axu(" + ')');
      }
   }

   /**
    * Returns the starting empty Archive unless the whole file is read, so callers always get a
    * non-null archive.
    */
   static Archive loadArchiveFile(int unused) {
      try {
         DataFile file = null;
         // an empty archive is returned when the file cannot be read
         Archive archive = new Archive(client.archiveSource, 0);

         try {
            file = FileLoader.open("", client.archiveSource.path, false, -2068834794);
            // The buffer is sized once from the file length cast to int, and the loop below must
            // fill it completely.
            byte[] data = new byte[(int)file.length(-635436152)];

            int read;
            // A read may return fewer bytes than asked, so the loop keeps asking for the
            // remainder; for a 10-byte file where the first read gives 6, offset becomes 6 and the
            // next call asks for 4.
            for(int offset = 0; offset < data.length; offset += read) {
               read = file.read(data, offset, data.length - offset, -1656344278);
               // Hitting end of file before the buffer is full becomes an IOException, which the
               // catch below absorbs, leaving the empty archive in place.
               if(read == -1) {
                  throw new IOException();
               }
            }

            // The archive is replaced only after every byte has been read, so a partial file never
            // yields a partial archive.
            archive = new Archive(new BufferReader(data), client.archiveSource, 0);
         } catch (Exception e) {
            ;
         }

         // Closing runs in its own try so a failed close cannot discard an archive that was
         // already built.
         try {
            if(null != file) {
               file.close((short) 512);
            }
         } catch (Exception e) {
            ;
         }

         return archive;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "xh.x(" + ')');
      }
   }

   /**
    * intCount is lowered in one step and two adjacent slots are read from the new top:
    * definitionId at the count and entryId one above it. The entry's ScriptInfo then decides the
    * push: when it has a value, a string from loadSingle at info.offset is pushed; otherwise an
    * int from loadMulti with the scaled info.index is pushed.
    */
   static final void executeComponentOp(ScriptState state, int unused) {
      try {
         state.intCount -= -1148573574;
         int definitionId = state.intStack[-177921259 * state.intCount];
         int entryId = state.intStack[1 + state.intCount * -177921259];
         ScriptInfo info = (ScriptInfo)SyncScheduler.currentSession.get(entryId, (byte)87);
         if (info.hasValue(1842124455)) {
            state.stringStack[(state.stringCount += 489510131) * 717743163 - 1] = ((LoadOptions)Registry2.definitions.get(definitionId, (byte) 96)).loadSingle(entryId, info.offset, (byte) -1);
         } else {
            state.intStack[(state.intCount += 1573196861) * -177921259 - 1] = ((LoadOptions)Registry2.definitions.get(definitionId, (byte) 104)).loadMulti(entryId, -1545032261 * info.index, -1833492908);
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "xh.agl(" + ')');
      }
   }

   /**
    * Ignores null and the cache's empty entry, then checks the opcode against a series of
    * independent blocks. Matching packet blocks usually record the click position, build and send
    * a packet, and mark a tile. Opcodes 23 and 60 may route to Mapping instead, and some opcodes
    * fire script events, add chat or update widgets. An unmatched opcode sends nothing.
    */
   static void handleMenuClick(MenuEntry entry, int clickX, int clickY, boolean secondaryFlag, int unused) {
      try {
         if (null != entry && MenuCache.instance.emptyEntry != entry) {
            int argY = entry.argumentY * 886551359;
            int argX = entry.argumentX * 1907403531;
            int opcode = entry.opcode * 1662330863;
            // identifier keeps only the low 32 bits of the scaled value, while fullIdentifier
            // keeps all 64 so that its upper half can be written by the opcode 3–6, 1001, 1002 and
            // opcode 2 packets.
            int identifier = (int)(entry.identifier * -5094298720498157989L);
            long fullIdentifier = entry.identifier * -5094298720498157989L;
            // opcodes offset by 2000 are handled like their base opcode
            if (opcode >= 2000) {
               // For example, opcode 2003 becomes 3 and is then handled by the block that builds
               // MENU_3.
               opcode -= 2000;
            }

            // The base coordinate is added to argX and argY wherever a packet needs absolute
            // positions rather than offsets.
            BaseCoord base = client.localPosition.getBase(-144277276);
            // Tile-style actions map opcodes 18–22 and 1004 onto their packet types; any other
            // opcode leaves this null and skips the block.
            PacketType tileActionType = null;
            if (opcode == 18) {
               tileActionType = PacketType.MENU_18;
            } else if (opcode == 19) {
               tileActionType = PacketType.MENU_19;
            } else if (opcode == 20) {
               tileActionType = PacketType.MENU_20;
            } else if (opcode == 21) {
               tileActionType = PacketType.MENU_21;
            } else if (opcode == 22) {
               tileActionType = PacketType.MENU_22;
            } else if (opcode == 1004) {
               tileActionType = PacketType.MENU_1004;
            }

            OutgoingPacket packet;
            if (tileActionType != null) {
               // The same four menu fields are set before each packet in this method, with
               // menuFlags taking one of two constants depending on the action.
               client.menuX = clickX * -2120534127;
               client.menuY = -1009591309 * clickY;
               client.menuFlags = -1581009994;
               client.menuTarget = 0;
               packet = PacketFactory.create(tileActionType, client.connection.encoder, -1457241801);
               packet.buffer.writeInt(base.x * 1516865581 + argX, -1881077532);
               packet.buffer.writeInt(argY + base.y * -860475229, -1215842924);
               // Packs two bits into one byte: 2 when secondaryFlag is set and 1 when the key
               // check passes, so both together give 3.
               packet.buffer.writeByteFlag((secondaryFlag ? 2 : 0) | (KeyState.isPressed((byte)44)?1:0), (byte)-128);
               packet.buffer.writeShort(identifier, -177921259);
               client.connection.send(packet,-749910453);
               // Marks the clicked tile, passing argY before argX.
               SceneController.markTile(argY, argX, 2110742979);
            }

            PacketType locActionType = null;
            if (3 == opcode) {
               locActionType = PacketType.MENU_3;
            } else if (4 == opcode) {
               locActionType = PacketType.MENU_4;
            } else if (5 == opcode) {
               locActionType = PacketType.MENU_5;
            } else if (6 == opcode) {
               locActionType = PacketType.MENU_6;
            } else if (opcode == 1001) {
               locActionType = PacketType.MENU_1001;
            } else if (1002 == opcode) {
               locActionType = PacketType.MENU_1002;
            }

            if (locActionType != null) {
               client.menuX = clickX * -2120534127;
               client.menuY = -1009591309 * clickY;
               client.menuFlags = -1581009994;
               client.menuTarget = 0;
               packet = PacketFactory.create(locActionType, client.connection.encoder, -856811514);
               packet.buffer.writeShort(base.x * 1516865581 + argX, -177921259);
               packet.buffer.writeShort(argY + -860475229 * base.y, -177921259);
               packet.buffer.writeFlag(KeyState.isPressed((byte)41)?1:0, 124029464);
               // Takes the upper 32 bits of fullIdentifier and masks off the sign bit, so the
               // written value is never negative.
               packet.buffer.writeIntMode((int)(fullIdentifier >>> 32 & 2147483647L), 618502571);
               client.connection.send(packet, -806249467);
               SceneController.markTile(argY, argX, 2025884551);
            }

            if (opcode == 8) {
               // If no object entry exists for the identifier, nothing is sent and the menu fields
               // stay unchanged.
               ObjectEntry objectEntry = (ObjectEntry)client.objectLookup.lookup(identifier);
               if (objectEntry != null) {
                  Npc npc = (Npc)objectEntry.entity;
                  client.menuX = -2120534127 * clickX;
                  client.menuY = clickY * -1009591309;
                  client.menuFlags = -1581009994;
                  client.menuTarget = 0;
                  packet = PacketFactory.create(PacketType.MENU_8, client.connection.encoder, -869460359);
                  packet.buffer.writeInt(client.selectedItem * 1911405447, -87797237);
                  packet.buffer.writeShort(identifier, -177921259);
                  packet.buffer.writeIndex(1546641873 * DisplayBinding.pendingCount, 2051417732);
                  packet.buffer.writeByteAlt(KeyState.isPressed((byte)118)?1:0, -367370000);
                  packet.buffer.putInt(-727231665 * client.clickCount, -46803469);
                  client.connection.send(packet, -191254567);
                  // Marks the first tile of the looked-up entity's position arrays rather than the
                  // click offsets.
                  SceneController.markTile(npc.tileX[0], npc.tileY[0], 1866988096);
               }
            }

            if (17 == opcode) {
               client.menuX = -2120534127 * clickX;
               client.menuY = clickY * -1009591309;
               client.menuFlags = -1581009994;
               client.menuTarget = 0;
               packet = PacketFactory.create(PacketType.MENU_17, client.connection.encoder, -1095075112);
               packet.buffer.putInt(identifier, 798689807);
               packet.buffer.writeFlag(KeyState.isPressed((byte)8)?1:0, 1637101026);
               packet.buffer.writeByteValue(argX + base.x * 1516865581, (byte)1);
               packet.buffer.writeShort(base.y * -860475229 + argY, -177921259);
               packet.buffer.writeIntAlt(1546641873 * DisplayBinding.pendingCount, 1938206440);
               packet.buffer.writeShort(-727231665 * client.clickCount, -177921259);
               packet.buffer.putInt(1911405447 * client.selectedItem, -534274715);
               client.connection.send(packet, -282799618);
               SceneController.markTile(argY, argX, 1599688925);
            }

            if (23 == opcode) {
               // With a positive scaled targetCount and the feature enabled, the action goes to
               // Mapping and no packet is sent.
               if (client.targetCount * 1603936795 > 0 && FeatureFlags.isEnabled((byte)78)) {
                  Mapping.applyMapping(PlayerData.activeNpc.targetSlot, argY + base.y * -860475229, argX + 1516865581 * base.x, (short)10211);
               } else {
                  packet = PacketBuilder.build(argY, argX, identifier, (byte)77);
                  // Identifier 1 appends a fixed block of bytes, timing, mouse and bounds data,
                  // and leaves the menu fields untouched; other identifiers record the click
                  // instead.
                  if (1 == identifier) {
                     packet.buffer.writeByte(-1, -937532822);
                     packet.buffer.writeByte(-1, -2048102694);
                     packet.buffer.putInt((int)client.lastKeyTime, 1815947112);
                     packet.buffer.writeByte(57, -2079766513);
                     packet.buffer.writeByte(-505467627 * client.lastMouseX, -1452855971);
                     packet.buffer.writeByte(1443091935 * client.lastMouseY, -1834996584);
                     packet.buffer.writeByte(89, -996711679);
                     Bounds bounds = PlayerData.activeNpc.getLocation().bounds;
                     packet.buffer.putInt((int)bounds.originX, -1744113203);
                     packet.buffer.putInt((int)bounds.originY, -1247082595);
                     packet.buffer.writeByte(63, -1332152178);
                  } else {
                     client.menuX = clickX * -2120534127;
                     client.menuY = clickY * -1009591309;
                     client.menuFlags = -790504997;
                     client.menuTarget = 0;
                  }

                  client.connection.send(packet, 966578928);
                  SceneController.markTile(argY, argX, 2134050209);
               }
            }

            NpcEntry npcEntry;
            if (opcode == 15) {
               // client.npcs is indexed directly by identifier, and an empty slot means nothing is
               // sent.
               npcEntry = client.npcs[identifier];
               if (null != npcEntry) {
                  client.menuX = clickX * -2120534127;
                  client.menuY = clickY * -1009591309;
                  client.menuFlags = -1581009994;
                  client.menuTarget = 0;
                  packet = PacketFactory.create(PacketType.MENU_15, client.connection.encoder, -1374064276);
                  packet.buffer.putInt(identifier, 2073304273);
                  packet.buffer.writeShortAlt(DisplayBinding.pendingCount * 1546641873, (byte)70);
                  packet.buffer.writeByte(KeyState.isPressed((byte)80)?1:0, -1859946326);
                  packet.buffer.putInt(client.selectedItem * 1911405447, 382561286);
                  packet.buffer.writeInt(-727231665 * client.clickCount, 675406660);
                  client.connection.send(packet, -555655882);
                  SceneController.markTile(npcEntry.tileX[0], npcEntry.tileY[0], 1694248467);
               }
            }

            if (opcode == 60) {
               if (client.targetCount * 1603936795 > 0 && FeatureFlags.isEnabled((byte)83)) {
                  Mapping.applyMapping(PlayerData.activeNpc.targetSlot, argY + -860475229 * base.y, argX + base.x * 1516865581, (short)32194);
               } else {
                  client.menuX = -2120534127 * clickX;
                  client.menuY = clickY * -1009591309;
                  client.menuFlags = -790504997;
                  client.menuTarget = 0;
                  packet = PacketFactory.create(PacketType.MENU_60, client.connection.encoder, -1594664604);
                  packet.buffer.writeInt(base.x * 1516865581 + argX, -245953608);
                  packet.buffer.writeByteValue(-860475229 * base.y + argY, (byte)1);
                  client.connection.send(packet, -1305772980);
               }
            }

            // Entity actions cover opcodes 9–13 and 1003; like opcode 8, they need a matching
            // object entry before sending.
            PacketType entityActionType = null;
            if (opcode == 9) {
               entityActionType = PacketType.MENU_9;
            } else if (opcode == 10) {
               entityActionType = PacketType.MENU_10;
            } else if (opcode == 11) {
               entityActionType = PacketType.MENU_11;
            } else if (opcode == 12) {
               entityActionType = PacketType.MENU_12;
            } else if (opcode == 13) {
               entityActionType = PacketType.MENU_13;
            } else if (1003 == opcode) {
               entityActionType = PacketType.MENU_1003;
            }

            if (entityActionType != null) {
               ObjectEntry objectEntry = (ObjectEntry)client.objectLookup.lookup(identifier);
               if (null != objectEntry) {
                  Npc npc = (Npc)objectEntry.entity;
                  client.menuX = clickX * -2120534127;
                  client.menuY = -1009591309 * clickY;
                  client.menuFlags = -1581009994;
                  client.menuTarget = 0;
                  packet = PacketFactory.create(entityActionType, client.connection.encoder, -992309371);
                  packet.buffer.putInt(identifier, -254938878);
                  packet.buffer.writeByteAlt(KeyState.isPressed((byte)86)?1:0, 1691892099);
                  client.connection.send(packet, -1813820737);
                  SceneController.markTile(npc.tileX[0], npc.tileY[0], 1804570854);
               }
            }

            // Opcodes 1008–1012 raise script events locally instead of sending a packet.
            if (1008 == opcode || opcode == 1009 || opcode == 1010 || opcode == 1011 || opcode == 1012) {
               ScriptEvents.fire(opcode, identifier, argY, -1947920151);
            }

            // Opcode 25 works only on the local interface: it finds the widget, clears flags,
            // applies state at its resolved position, and sets hover text and color. "Null" is
            // used when formatting yields nothing.
            if (opcode == 25) {
               ComponentState component = WidgetLookup.find(argX, argY, -2086595582);
               if (component != null) {
                  BufferReader.clearFlags((byte) 34);
                  WidgetPosition position = client.resolveBounds(component);
                  PlayerState.applyLoginState(component, position.getPosition(-452674511), position.rowIndex * 919246949, (byte) 75);
                  client.hoverText = TextFormatter.format(component, 898944858);
                  if (client.hoverText == null) {
                     client.hoverText = "Null";
                  }

                  client.hoverColor = component.colorOffset + ColorUtil.colorTag(16777215, -1028188767);
               }
            } else {
               // Every opcode other than 25 reaches this branch, including those already handled
               // above.
               PacketType slotActionType = null;
               if (44 == opcode) {
                  slotActionType = PacketType.MENU_44;
               } else if (opcode == 45) {
                  slotActionType = PacketType.MENU_45;
               } else if (opcode == 46) {
                  slotActionType = PacketType.MENU_46;
               } else if (47 == opcode) {
                  slotActionType = PacketType.MENU_47;
               } else if (opcode == 48) {
                  slotActionType = PacketType.MENU_48;
               } else if (opcode == 49) {
                  slotActionType = PacketType.MENU_49;
               } else if (opcode == 50) {
                  slotActionType = PacketType.MENU_50;
               } else if (opcode == 51) {
                  slotActionType = PacketType.MENU_51;
               } else if (52 == opcode) {
                  slotActionType = PacketType.MENU_52;
               } else if (opcode == 53) {
                  slotActionType = PacketType.MENU_53;
               }

               // Slot actions for opcodes 44–53 need an entry in client.npcs at the identifier,
               // the same as opcode 15.
               if (slotActionType != null) {
                  npcEntry = client.npcs[identifier];
                  if (npcEntry != null) {
                     client.menuX = clickX * -2120534127;
                     client.menuY = clickY * -1009591309;
                     client.menuFlags = -1581009994;
                     client.menuTarget = 0;
                     packet = PacketFactory.create(slotActionType, client.connection.encoder, -2082353192);
                     packet.buffer.writeFlag(KeyState.isPressed((byte)100)?1:0, -1309687824);
                     packet.buffer.writeShort(identifier, -177921259);
                     client.connection.send(packet, -1351102417);
                     SceneController.markTile(npcEntry.tileX[0], npcEntry.tileY[0], 1790026449);
                  }
               }

               if (opcode == 59) {
                  client.menuX = clickX * -2120534127;
                  client.menuY = clickY * -1009591309;
                  client.menuFlags = -790504997;
                  client.menuTarget = 0;
                  packet = PacketFactory.create(PacketType.MENU_59, client.connection.encoder, -742167199);
                  packet.buffer.writeInt(client.clickCount * -727231665, 1229640694);
                  packet.buffer.writeShort(base.x * 1516865581 + argX, -177921259);
                  packet.buffer.writeInt(argY + base.y * -860475229, -707713878);
                  packet.buffer.writeShortAlt(DisplayBinding.pendingCount * 1546641873, (byte)9);
                  packet.buffer.writeByteValue(client.selectedItem * 1911405447, (byte)1);
                  client.connection.send(packet, 742095377);
                  SceneController.markTile(argY, argX, 2052189568);
               }

               if (opcode == 2) {
                  client.menuX = clickX * -2120534127;
                  client.menuY = clickY * -1009591309;
                  client.menuFlags = -1581009994;
                  client.menuTarget = 0;
                  packet = PacketFactory.create(PacketType.MENU_2, client.connection.encoder, -2044890305);
                  packet.buffer.writeInt(client.clickCount * -727231665, 1909254821);
                  packet.buffer.writeByteAlt(KeyState.isPressed((byte)120)?1:0, -427886123);
                  packet.buffer.writeShort(argY + base.y * -860475229, -177921259);
                  packet.buffer.writeByteValue(client.selectedItem * 1911405447, (byte)1);
                  packet.buffer.writeIntMode(DisplayBinding.pendingCount * 1546641873, 173929942);
                  packet.buffer.writeInt(base.x * 1516865581 + argX, 2026446465);
                  packet.buffer.writeShortAlt((int)(fullIdentifier >>> 32 & 2147483647L), (byte)85);
                  client.connection.send(packet, -622898203);
                  SceneController.markTile(argY, argX, 2069210671);
               }

               // Opcode 16 reuses the MENU_15 packet type but writes the active target's index in
               // place of the identifier, and marks no tile.
               if (opcode == 16) {
                  client.menuX = -2120534127 * clickX;
                  client.menuY = clickY * -1009591309;
                  client.menuFlags = -1581009994;
                  client.menuTarget = 0;
                  packet = PacketFactory.create(PacketType.MENU_15, client.connection.encoder, -1941609409);
                  packet.buffer.putInt(PlayerData.activeNpc.targetIndex * -1331401469, 1908692880);
                  packet.buffer.writeShortAlt(DisplayBinding.pendingCount * 1546641873, (byte)53);
                  packet.buffer.writeByte(KeyState.isPressed((byte)105)?1:0, -1908038929);
                  packet.buffer.putInt(client.selectedItem * 1911405447, 1448922987);
                  packet.buffer.writeInt(client.clickCount * -727231665, 937005720);
                  client.connection.send(packet, -1787099270);
               }

               // Opcode 30 acts only while no target is pending, so a second click cannot replace
               // one already set; layout is applied only if the lookup finds a widget.
               if (30 == opcode && client.pendingTarget == null) {
                  ObjectLoader.load(argX, argY, -1889485980);
                  client.pendingTarget = WidgetLookup.find(argX, argY, -1454348695);
                  if (null != client.pendingTarget) {
                     ScriptHelper.applyLayout(client.pendingTarget, -1555503460);
                  }
               }

               // Opcodes 57 and 1007 pass the entry's target text to the chat manager along with
               // the identifier and offsets.
               if (opcode == 57 || opcode == 1007) {
                  ChatManager.addMessage(identifier, argX, argY, entry.target, 964434745);
               }

               if (58 == opcode) {
                  ComponentState component = WidgetLookup.find(argX, argY, -1454265234);
                  if (null != component) {
                     WidgetHandler.refreshWidget(component, 489510131);
                  }
               }

               // These final checks run for every opcode except 25, whether or not an earlier
               // block matched.
               if (client.pendingClose) {
                  BufferReader.clearFlags((byte) 39);
               }

               // Re-applies layout to the active request only while the scaled menuTimer is zero.
               if (null != ConnectionStream.activeRequest && 444502677 * client.menuTimer == 0) {
                  ScriptHelper.applyLayout(ConnectionStream.activeRequest, 14842825);
               }

            }
         }
      } catch (RuntimeException e) {
         // Tags any failure in the dispatch with this method's label before rethrowing.
         throw ModeKind.wrapException(e, "xh.bz(" + ')');
      }
   }
}
