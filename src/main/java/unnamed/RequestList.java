/*
 * Keeps a list of ChunkedResource entries tied to one OwnerWidget, and also holds static handlers
 * that pop values from a ScriptState's stacks or read one incoming message from the connection's
 * input buffer and apply it to tiles, effects, projectiles and entities. The list methods are thin
 * delegations to one ArrayList created in the constructor. The static handlers share global state:
 * the current plane, the base offsets added to in-chunk tile offsets, the scene and the player's
 * path. Most methods catch any RuntimeException and rethrow the result of ModeKind.wrapException,
 * tagged with a short text naming the method, so failures carry that tag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries sit in insertion order; adding performs no duplicate check and removal drops only the
 * first entry equal to the argument, so an item added twice needs two removals.
 */
public class RequestList {
  /**
   * Set once by the constructor and never reassigned here.
   */
  final OwnerWidget outerContext;
  /**
   * Several getters return this same object rather than a copy, so changes a caller makes to the
   * returned list change this instance's contents.
   */
  List items;
  /**
   * Static, so one value is shared by all instances; it starts at zero.
   */
  static int lastId;

  /**
   * Uses List.remove(Object), which matches by equals; an absent item leaves the list unchanged.
   */
  void removeItem(ChunkedResource item) {
    items.remove(item);
  }

  /**
   * Appends at the end; a RuntimeException from the list is wrapped with the tag text and
   * rethrown, never swallowed.
   */
  void addItem(ChunkedResource item, byte i) {
    try {
      items.add(item);
    } catch (RuntimeException runtimeexception) {
      // The tag "fd.x()" becomes part of the wrapped exception, so a failure can be traced back to
      // this method.
      throw ModeKind.wrapException(runtimeexception, new StringBuilder().append("fd.x(").append(')').toString());
    }
  }

  /**
   * Removes the first entry equal to item, the same way removeItem does.
   */
  void removeItemAt(ChunkedResource item, int i) {
    try {
      items.remove(item);
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, new StringBuilder().append("fd.i(").append(')').toString());
    }
  }

  /**
   * Returns the live list; later adds and removes show through the returned reference.
   */
  List getItems(int i) {
    try {
      return items;
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, new StringBuilder().append("fd.u(").append(')').toString());
    }
  }

  /**
   * Membership is tested with equals over the whole list, so the cost grows linearly with its
   * size.
   */
  boolean containsItemAt(ChunkedResource item, int i) {
    try {
      return items.contains(item);
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, new StringBuilder().append("fd.h(").append(')').toString());
    }
  }

  /**
   * The list must exist before any other instance method runs, since every one of them
   * dereferences items.
   */
  RequestList(OwnerWidget outerinfo) {
    try {
      outerContext = outerinfo;
      items = new ArrayList();
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, new StringBuilder().append("fd.<init>(").append(')').toString());
    }
  }

  void addItemLater(ChunkedResource item) {
    items.add(item);
  }

  void removeItemLater(ChunkedResource item) {
    items.remove(item);
  }

  List getItemList() {
    return items;
  }

  void removeItemQuietly(ChunkedResource item) {
    items.remove(item);
  }

  /**
   * Returns the backing list itself, the same object getItemList returns.
   */
  List getItemCopy() {
    return items;
  }

  /**
   * Same equals-based membership test as containsItemAt, with no exception wrapping.
   */
  boolean containsItemC(ChunkedResource item) {
    return items.contains(item);
  }

  boolean containsItemF(ChunkedResource item) {
    return items.contains(item);
  }

  void addItemE(ChunkedResource item) {
    items.add(item);
  }

  boolean containsItemB(ChunkedResource item) {
    return items.contains(item);
  }

  boolean containsItemW(ChunkedResource item) {
    return items.contains(item);
  }

  /**
   * Pops one String from the object stack, reads an int array from it, then stores both a trimmed
   * argument source and that array on the component and marks it as having a handler.
   */
  static final void applyDecodedText(ComponentState component, HwTable table, ScriptState scriptState,
      byte b) {
    try {
      // The stored size is changed and then used inside the index expression, so the pop and the
      // read happen in one step.
      String encoded = (String) scriptState.objectStack[(scriptState.objectStackSize -= 489510131) * 717743163];
      // readIntArray sees the full string, so it must run before the trimming below.
      int[] checksum = ScriptOps5.readIntArray(encoded, scriptState, -121482885);
      // When an array comes back, the last character is dropped before arguments are popped, so
      // "abcY" becomes "abc"; when null, the whole string is used and handlerTriggers becomes
      // null.
      if (checksum != null) {
        encoded = encoded.substring(0, encoded.length() - 1);
      }
      component.handlerArgs = CameraPitch.popArguments(encoded, scriptState, 1802551783);
      component.handlerTriggers = checksum;
      // Set only after both fields are assigned, so a failure in popArguments leaves the flag
      // unchanged.
      component.hasHandler = true;
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, new StringBuilder().append("fd.mr(").append(')').toString());
    }
  }

  /**
   * Pops one int, splits it into three fields and passes them to the renderer's hit test; only a
   * successful hit moves the camera.
   */
  static final void processPendingSelection(ScriptState scriptState, int dummy) {
    try {
      // For example, (1 << 28) | (100 << 14) | 200 splits into 1, 100 and 200.
      int encoded = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
      // May return null, in which case nothing happens and the popped value is simply consumed.
      TrackGroup renderer = BufferPool.getRenderer(-387762877);
      // The value packs a two-bit field and two 14-bit fields.
      if (null != renderer && renderer.applyHitAt(encoded >> 28 & 0x3, encoded >> 14 & 0x3FFF,
          encoded & 0x3FFF, GameClock.hitCoords, (byte) 13)) {
        // Reads entries 1 and 2 of the same shared array that was passed to applyHitAt.
        PendingAction.setCameraOffset(GameClock.hitCoords[1], GameClock.hitCoords[2], -184355628);
      }
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, new StringBuilder().append("fd.ajs(").append(')').toString());
    }
  }

  /**
   * The cast of activeTarget can fail with ClassCastException, which is wrapped like any other
   * RuntimeException.
   */
  static final void dispatchCommand(ScriptState scriptState, int dummy) {
    try {
      SceneRenderer2.computeBounds((Renderable) scriptState.activeTarget, scriptState, (byte) 25);
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, new StringBuilder().append("fd.baf(").append(')').toString());
    }
  }

  /**
   * The size is increased before indexing and one is subtracted, so the value goes into the newly
   * added top slot: 1 when the setting is enabled, otherwise 0.
   */
  static final void pushBooleanResult(ScriptState scriptState, byte dummy) {
    try {
      scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = ClientHub.pendingBuffer.settings.isEnabled(-1615153300) ? 1 : 0;
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, new StringBuilder().append("fd.axi(").append(')').toString());
    }
  }

  /**
   * Delegates with radix 10 and the flag set to true; the result is whatever that check returns.
   */
  public static boolean isValidText(CharSequence sequence, int dummy) {
    try {
      return ProximityScorer.isValidRadixInteger(sequence, 10, true, 1012878445);
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, new StringBuilder().append("fd.u(").append(')').toString());
    }
  }

  /**
   * Dispatches one message by its type and reads its fields from the input buffer in a fixed
   * order. Most branches read every field before the AccessMode.OPEN early return, so a branch
   * consumes the same bytes whether or not it acts. A type matching no branch is reported and ends
   * the session.
   */
  static final void handleOpcode(PacketType packettype, int dummy) {
    try {
      // Each branch reads from this buffer; the read order inside a branch must match the order
      // the fields arrive in.
      BitReader buffer = client.connection.inBuffer;
      if (PacketType.ADD_TILE_ITEM == packettype) {
        int spriteId = buffer.readUnsignedShort((byte) 0);
        int packedScale = buffer.readUnsignedShortLE((byte) -83);
        int packedCoord = buffer.readUnsignedByte(898261691);
        Position firstMap = client.GameState.getBase(1171593865);
        // The low three bits give an offset of 0 to 7 added to a base value; bits 4 to 6 do the
        // same for the other axis, so a coordinate byte of 0x35 gives offsets 5 and 3.
        int localLeft = (packedCoord & 0x7) + 1387331213 * MultiValueIndex.lastId;
        // localX and localY add the base from getBase, while the bounds test below uses the
        // relative localLeft and localRight.
        int localX = localLeft + firstMap.localY * 1516865581;
        int localRight = (packedCoord >> 4 & 0x7) + 2016884409 * TimedCache.counter;
        int localY = firstMap.localX * -860475229 + localRight;
        int inBounds = localRight >= 0 && localLeft >= 0 && localRight < client.GameState.getWidth((byte) 7) && localLeft < client.GameState.getLength(-1646453) ? 1 : 0;
        // Unbounded access modes still insert items that fall outside the loaded width and length.
        if (inBounds != 0 || client.GameState.getAccessMode(-526830267).isUnbounded(1081265769)) {
          // The new Coords is placed through insertSorted rather than appended, keeping the tile's
          // list in that method's order.
          AccessMode.insertSorted(-986470997 * PlaneTracker.plane, localY, localX, new Coords(packedScale, spriteId), (byte) -73);
          if (inBounds != 0) {
            // Only tiles inside the loaded area are refreshed.
            TimedCache.refreshTile(-986470997 * PlaneTracker.plane, localRight, localLeft, -1675729513);
          }
        }
      } else if (PacketType.UPDATE_TILE_ITEM == packettype) {
        // Updates one existing item: the tile is looked up by plane << 28 | localX << 14 | localY,
        // and the first item matching both slot and spriteId is changed.
        int packedCoord = buffer.readUnsignedByte(1347111805);
        Position firstMap = client.GameState.getBase(631836018);
        int localLeft = MultiValueIndex.lastId * 1387331213 + (packedCoord & 0x7);
        int localX = firstMap.localY * 1516865581 + localLeft;
        int localRight = (packedCoord >> 4 & 0x7) + 2016884409 * TimedCache.counter;
        int localY = firstMap.localX * -860475229 + localRight;
        int slot = buffer.readUnsignedShort((byte) 0);
        int spriteId = buffer.readUnsignedShort((byte) 0);
        int packedScale = buffer.readUnsignedShort((byte) 0);
        // With no tile item table, or no entry at this key, the fields are still read and nothing
        // changes.
        if (client.tileItems != null) {
          TileChecker tile = (TileChecker) client.tileItems.get(-986470997 * PlaneTracker.plane << 28 | localX << 14 | localY);
          if (tile != null) {
            Coords graphic = (Coords) tile.items.first(647671430);
            while (graphic != null) {
              if (-765226787 * graphic.width == slot && spriteId == graphic.height * 362047027) {
                // Unlinked and reinserted below so that the changed value can move it to its
                // sorted place.
                graphic.unlink(-2123904347);
                graphic.height = packedScale * -444791557;
                AccessMode.insertSorted(PlaneTracker.plane * -986470997, localY, localX, graphic, (byte) -77);
                // Only the first match is updated.
                break;
              }
              graphic = (Coords) tile.items.next(1404882106);
            }
            // Refreshes only inside the loaded area; unlike adding, this branch never consults the
            // access mode.
            if (localRight >= 0 && localLeft >= 0 && localRight < client.GameState.getWidth((byte) 7) && localLeft < client.GameState.getLength(-1500050301)) {
              TimedCache.refreshTile(PlaneTracker.plane * -986470997, localRight, localLeft, -2056813798);
            }
          }
        }
      } else if (PacketType.TILE_EFFECT_VARIANT == packettype) {
        // The ID 65535 becomes -1, used here to mean none.
        int packedCoord = buffer.readUnsignedByte(1876946556);
        int localY = TimedCache.counter * 2016884409 + (packedCoord >> 4 & 0x7);
        int localX = 1387331213 * MultiValueIndex.lastId + (packedCoord & 0x7);
        int locId = buffer.readUnsignedShort((byte) 0);
        if (65535 == locId) {
          locId = -1;
        }
        int typeByte = buffer.readUnsignedByte(817282192);
        // The upper four bits give sizeX from 0 to 15 and the low three bits give sizeY, so 0x23
        // yields 2 and 3.
        int sizeX = typeByte >> 4 & 0xf;
        int sizeY = typeByte & 0x7;
        int yawVal = buffer.readUnsignedByte(1641868636);
        int duration = buffer.readUnsignedByte(1985484081);
        int ownerId = buffer.readUnsignedShort((byte) 0);
        // Only a byte equal to exactly 1 selects the variant; every other value counts as 0.
        int variant = buffer.readUnsignedByte(1347162265) == 1 ? 1 : 0;
        if (client.GameState.getAccessMode(-526830267) == AccessMode.OPEN) {
          return;
        }
        if (localY >= 0 && localX >= 0 && localY < client.GameState.getWidth((byte) 7) && localX < client.GameState.getLength(625800523)) {
          // The effect plays only when the player's first path position lies within 1 + sizeX
          // tiles on both axes; with sizeX 2 and a tile at 10, positions 7 to 13 qualify.
          int areaY = 1 + sizeX;
          if (PlayerData.localPlayer.pathX[0] >= localY - areaY && PlayerData.localPlayer.pathX[0] <= localY + areaY && PlayerData.localPlayer.pathY[0] >= localX - areaY && PlayerData.localPlayer.pathY[0] <= areaY + localX) {
            // Shifting by 9 converts tiles to fine units of 512 per tile, and sizeX << 9 gives the
            // radius in the same units.
            Vector3 position = new Vector3(localY << 9, 0.0F, localX << 9);
            int level = PlaneTracker.plane * -986470997;
            // The variant flag chooses which group's packed ID is passed to the player.
            int groupId = variant != 0 ? ComponentType.groupSeven.getPackedIdFor(2125929547) : ComponentType.groupSix.getPackedIdFor(2086502175);
            EffectPlayer.instance.play(EffectKind.TILE, locId, sizeY, duration, groupId, EffectFalloff.DEFAULT, 0.0F, sizeX << 9, position, level, ownerId, yawVal, (byte) 70);
          }
        }
      } else if (PacketType.TILE_EFFECT == packettype) {
        // Same layout and checks as the variant branch, minus the variant byte, so it always uses
        // groupSix.
        int packedCoord = buffer.readUnsignedByte(693931205);
        int localY = (packedCoord >> 4 & 0x7) + TimedCache.counter * 2016884409;
        int localX = 1387331213 * MultiValueIndex.lastId + (packedCoord & 0x7);
        int locId = buffer.readUnsignedShort((byte) 0);
        if (65535 == locId) {
          locId = -1;
        }
        int typeByte = buffer.readUnsignedByte(954885546);
        int sizeX = typeByte >> 4 & 0xf;
        int sizeY = typeByte & 0x7;
        int yawVal = buffer.readUnsignedByte(1505218495);
        int duration = buffer.readUnsignedByte(412310481);
        int ownerId = buffer.readUnsignedShort((byte) 0);
        if (client.GameState.getAccessMode(-526830267) == AccessMode.OPEN) {
          return;
        }
        if (localY >= 0 && localX >= 0 && localY < client.GameState.getWidth((byte) 7) && localX < client.GameState.getLength(-1899299542)) {
          int areaY = 1 + sizeX;
          if (PlayerData.localPlayer.pathX[0] >= localY - areaY && PlayerData.localPlayer.pathX[0] <= areaY + localY && PlayerData.localPlayer.pathY[0] >= localX - areaY && PlayerData.localPlayer.pathY[0] <= areaY + localX) {
            Vector3 position = new Vector3(localY << 9, 0.0F, localX << 9);
            int level = -986470997 * PlaneTracker.plane;
            EffectPlayer.instance.play(EffectKind.TILE, locId, sizeY, duration, ComponentType.groupSix.getPackedIdFor(1948281368), EffectFalloff.DEFAULT, 0.0F, sizeX << 9, position, level, ownerId, yawVal, (byte) 103);
          }
        }
      } else if (packettype == PacketType.APPLY_TO_OBJECTS) {
        // The first byte is passed on unchanged; the tile position comes from the later byte held
        // in operation.
        int packedCoord = buffer.readUnsignedByte(976973165);
        int defValue = buffer.readUnsignedByteAdd(1286576733);
        // Upper six bits give the table index, the low two bits a separate value.
        int chunkIndex = defValue >> 2;
        // For example, 45 gives chunkIndex 11 and slotOffset 1; flags is the typeTable entry at
        // chunkIndex.
        int slotOffset = defValue & 3;
        int flags = client.typeTable[chunkIndex];
        int value = buffer.readUnsignedShortAdd(-1785172245);
        int operation = buffer.readUnsignedByteAdd(-1912709928);
        int localY = (operation >> 4 & 0x7) + 2016884409 * TimedCache.counter;
        int localX = 1387331213 * MultiValueIndex.lastId + (operation & 0x7);
        if (client.GameState.getAccessMode(-526830267) == AccessMode.OPEN) {
          return;
        }
        GameConfig.applyToObjects(-986470997 * PlaneTracker.plane, localY, localX, flags, chunkIndex, slotOffset, value, packedCoord, (byte) 66);
      } else if (PacketType.TILE_SEQUENCE == packettype) {
        // A slot of 65535 becomes -1, which stops and unlinks any sequence stored under localY <<
        // 16 | localX; any other slot creates a new one under that key.
        int packedCoord = buffer.readUnsignedByte(1738417068);
        int localY = (packedCoord >> 4 & 0x7) + 2016884409 * TimedCache.counter;
        int localX = (packedCoord & 0x7) + MultiValueIndex.lastId * 1387331213;
        int slot = buffer.readUnsignedShort((byte) 0);
        if (slot == 65535) {
          slot = -1;
        }
        int yaw = buffer.readUnsignedShort((byte) 0);
        int velocity = buffer.readUnsignedShort((byte) 0);
        int delayMs = buffer.readUnsignedByte(1866631647);
        int identifier = buffer.readInt(582825132);
        if (client.GameState.getAccessMode(-526830267) == AccessMode.OPEN) {
          return;
        }
        if (localY >= 0 && localX >= 0 && localY < client.GameState.getWidth((byte) 7) && localX < client.GameState.getLength(-1231918452)) {
          if (slot == -1) {
            MathUtil spawn = (MathUtil) client.tileSequences.get(localY << 16 | localX);
            if (spawn != null) {
              spawn.source.stop((byte) -7);
              spawn.unlink(-2114645117);
            }
          } else {
            // Tile centre in fine units: localX 10 gives 5376.
            int sourceX = localX * 512 + 256;
            int sourceY = 256 + 512 * localY;
            int l = -986470997 * PlaneTracker.plane;
            // A raised tile moves the render level up by one, but only while it is below 3, so l
            // never exceeds 3.
            if (l < 3 && client.GameState.getTileSettings((byte) -1).isRaised(localY, localX, 935849243)) {
              l++;
            }
            // The start height is the sampled ground height at the centre minus the value read
            // into yaw.
            SequenceEntity clientSpawn = new SequenceEntity(client.GameState.getScene(-1354989325), slot, velocity, -986470997 * PlaneTracker.plane, l, sourceY, MathUtils.sampleTileHeight(sourceY, sourceX, PlaneTracker.plane * -986470997, 1640149774) - yaw, sourceX, localY, localY, localX, localX, delayMs, false, identifier);
            client.tileSequences.put(new MathUtil(clientSpawn), localY << 16 | localX);
          }
        }
      } else if (packettype == PacketType.PROJECTILE) {
        // Offsets here use four bits (0 to 15) and the bounds below are doubled width and length,
        // unlike the three-bit branches.
        int packedCoord = buffer.readUnsignedByte(1359232601);
        int originY = -261198478 * TimedCache.counter + (packedCoord >> 4 & 0xf);
        int originX = MultiValueIndex.lastId * -1520304870 + (packedCoord & 0xf);
        int typeByte = buffer.readUnsignedByte(1137628607);
        // Bit 0 sets isVolumetric, bit 1 marks a token, and the remaining six bits give the token
        // (0 to 63), or -1 when bit 1 is clear.
        boolean isVolumetric = (typeByte & 0x1) != 0;
        int hasToken = 0 != (typeByte & 0x2) ? 1 : 0;
        int token = hasToken != 0 ? typeByte >> 2 : -1;
        // End points are origin plus a signed byte delta, so each lies within -128 to 127 of the
        // origin.
        int endY = originY + buffer.readSignedByte((byte) -53);
        int endX = originX + buffer.readSignedByte((byte) 7);
        int variantId = buffer.readInt(1619718818);
        int identifier = buffer.readInt(1835738027);
        int spriteId = buffer.readUnsignedShort((byte) 0);
        int rawHeight = buffer.readUnsignedByte(516212606);
        int zOffset;
        if (hasToken != 0) {
          // With a token the height byte is read as signed, so 200 becomes -56; without one it is
          // scaled, so 200 becomes 800.
          zOffset = (byte) rawHeight;
        } else {
          zOffset = rawHeight * 4;
        }
        int range = buffer.readUnsignedByte(1180795708) * 4;
        int velocity = buffer.readUnsignedShort((byte) 0);
        int delay = buffer.readUnsignedShort((byte) 0);
        int attachType = buffer.readUnsignedByte(1556758662);
        int attachId = buffer.readUnsignedShort((byte) 0);
        // The attachment type 255 becomes -1.
        if (255 == attachType) {
          attachType = -1;
        }
        int yawDelta = buffer.readInt(1573244810);
        if (client.GameState.getAccessMode(-526830267) == AccessMode.OPEN) {
          return;
        }
        if (originY >= 0 && originX >= 0 && originY < client.GameState.getWidth((byte) 7) << 1 && originX < client.GameState.getLength(525268816) << 1) {
          // Launches only when both ends are in bounds and a sprite is given.
          if (endY >= 0 && endX >= 0 && endY < client.GameState.getWidth((byte) 7) << 1 && endX < client.GameState.getLength(-889935809) << 1 && spriteId != 65535) {
            // Grid coordinates are converted to fine units for the call.
            ScriptRunner.launch(spriteId, variantId, identifier, token, zOffset << 2, range << 2, originY * 256, originX * 256, endY * 256, 256 * endX, velocity, delay, attachType, attachId << 2, isVolumetric, yawDelta, (byte) 2);
          }
        }
      } else if (PacketType.CLEAR_REGION_OBJECT == packettype) {
        // Clears by passing -1 as the value, where the update branch passes the value it reads.
        int defValue = buffer.readUnsignedByteNeg((byte) -28);
        int localY = 2016884409 * TimedCache.counter + (defValue >> 4 & 0x7);
        int localX = (defValue & 0x7) + MultiValueIndex.lastId * 1387331213;
        int bitDiff = buffer.readUnsignedByteAdd(-1133573088);
        int chunkIndex = bitDiff >> 2;
        int slotOffset = bitDiff & 3;
        int flags = client.typeTable[chunkIndex];
        // Unbounded access modes skip the bounds test entirely.
        if (client.GameState.getAccessMode(-526830267).isUnbounded(-1073537045) || localY >= 0 && localX >= 0 && localY < client.GameState.getWidth((byte) 7) && localX < client.GameState.getLength(-944736305)) {
          SceneConfig2.updateRegion(PlaneTracker.plane * -986470997, localY, localX, flags, -1, chunkIndex, slotOffset, (byte) -8);
        }
      } else if (PacketType.UPDATE_REGION_OBJECT == packettype) {
        int defValue = buffer.readUnsignedByteSub(824004936);
        int localY = TimedCache.counter * 2016884409 + (defValue >> 4 & 0x7);
        int localX = (defValue & 0x7) + 1387331213 * MultiValueIndex.lastId;
        int value = buffer.readUnsignedShortAdd(-1204284320);
        int bitDiff = buffer.readUnsignedByteSub(1333540567);
        int chunkIndex = bitDiff >> 2;
        int slotOffset = bitDiff & 3;
        int flags = client.typeTable[chunkIndex];
        if (client.GameState.getAccessMode(-526830267).isUnbounded(-482791071) || localY >= 0 && localX >= 0 && localY < client.GameState.getWidth((byte) 7) && localX < client.GameState.getLength(519959052)) {
          SceneConfig2.updateRegion(-986470997 * PlaneTracker.plane, localY, localX, flags, value, chunkIndex, slotOffset, (byte) 0);
        }
      } else if (packettype == PacketType.REMOVE_TILE_ITEM) {
        // Removes the first item whose slot matches, then drops the tile itself once its list is
        // empty.
        int defValue = buffer.readUnsignedByteNeg((byte) -128);
        Position firstMap = client.GameState.getBase(527960220);
        int localLeft = (defValue & 0x7) + 1387331213 * MultiValueIndex.lastId;
        int localX = localLeft + 1516865581 * firstMap.localY;
        int localRight = (defValue >> 4 & 0x7) + 2016884409 * TimedCache.counter;
        int localY = localRight + firstMap.localX * -860475229;
        int slot = buffer.readUnsignedShortAddLE(-1295036554);
        // The key is built the same way as in the update branch, so both branches address the same
        // tile entry.
        TileChecker tile = (TileChecker) client.tileItems.get(PlaneTracker.plane * -986470997 << 28 | localX << 14 | localY);
        if (tile != null) {
          Coords remove = (Coords) tile.items.first(647671430);
          while (remove != null) {
            if (-765226787 * remove.width == slot) {
              remove.unlink(-2079440078);
              break;
            }
            remove = (Coords) tile.items.next(1916083745);
          }
          // Checked even when no item matched, so an already empty tile is also unlinked.
          if (tile.items.isEmpty(-1256388350)) {
            tile.unlink(-2124389168);
          }
          if (localRight >= 0 && localLeft >= 0 && localRight < client.GameState.getWidth((byte) 7) && localLeft < client.GameState.getLength(-1617757864)) {
            TimedCache.refreshTile(-986470997 * PlaneTracker.plane, localRight, localLeft, -1607063457);
          }
        }
      } else if (packettype == PacketType.WALKING_ENTITY) {
        // This layout differs from the others: bit 7 is a flag, bits 3 to 5 and 0 to 2 are
        // offsets, so 0x9A gives flag true with offsets 3 and 2.
        int packedCoord = buffer.readUnsignedByte(1507587889);
        boolean flag = 0 != (packedCoord & 0x80);
        int localY = 2016884409 * TimedCache.counter + (packedCoord >> 3 & 0x7);
        int localX = 1387331213 * MultiValueIndex.lastId + (packedCoord & 0x7);
        int endY = localY + buffer.readSignedByte((byte) 41);
        int endX = localX + buffer.readSignedByte((byte) -31);
        int variantId = buffer.readInt(17700531);
        int projectileId = buffer.readUnsignedShort((byte) 0);
        // Both sizes are multiplied by 4 here and shifted left by 2 below, so each raw byte ends
        // up scaled by 16.
        int sizeX = buffer.readUnsignedByte(1401700927) * 4;
        int sizeY = buffer.readUnsignedByte(1087140462) * 4;
        int velocity = buffer.readUnsignedShort((byte) 0);
        int delay = buffer.readUnsignedShort((byte) 0);
        int attachType = buffer.readUnsignedByte(1546004450);
        int attachId = buffer.readUnsignedShort((byte) 0);
        int yawDelta = buffer.readInt(-77648834);
        // Maps 255 to -1.
        if (255 == attachType) {
          attachType = -1;
        }
        if (client.GameState.getAccessMode(-526830267) == AccessMode.OPEN) {
          return;
        }
        if (localY >= 0 && localX >= 0 && localY < client.GameState.getWidth((byte) 7) && localX < client.GameState.getLength(-1430193317) && endY >= 0 && endX >= 0 && endY < client.GameState.getWidth((byte) 7) && endX < client.GameState.getLength(773806677) && projectileId != 65535) {
          // Tile centres in fine units (512 per tile).
          int sourceX = 256 + localY * 512;
          int sourceY = localX * 512 + 256;
          int targetX = 256 + endY * 512;
          int targetY = 256 + endX * 512;
          int endOffsetX = sizeX << 2;
          int endOffsetY = sizeY << 2;
          // Velocity and delay are relative and become absolute by adding client.cycle.
          WalkingEntity walkingEntity = new WalkingEntity(client.GameState.getScene(-1600745212), projectileId, PlaneTracker.plane * -986470997, -986470997 * PlaneTracker.plane, sourceX, sourceY, endOffsetX, velocity + client.cycle, delay + client.cycle, attachType, attachId << 2, 0, variantId, endOffsetY, flag, -1, yawDelta);
          // The target height is the sampled ground height at the target centre minus endOffsetY.
          walkingEntity.setTarget(targetX, targetY, MathUtils.sampleTileHeight(targetX, targetY, -986470997 * PlaneTracker.plane, -789141357) - endOffsetY, client.cycle + velocity, -2133750362);
          client.entityQueue.add(new ConfigHolder(walkingEntity), (byte) -40);
        }
      } else if (PacketType.ENTITY_VALUE == packettype) {
        // Sets one value on the entity definition found for the type; no access mode or bounds
        // check applies.
        int entType = buffer.readSmart((byte) -16);
        int entValue = buffer.readUnsignedByte(750924882);
        ((EntityDef) client.GameState.getEntityTable(387255151).get(entType, (byte) 51)).setValue(entValue, (byte) 0);
      } else if (PacketType.TILE_ACTION == packettype) {
        // Bits of the first byte choose which optional arrays follow: bit 0 sends a null action,
        // otherwise bits 1, 2 and 3 each add one counted array, read in that order.
        int defValue = buffer.readUnsignedByteSub(-1439699612);
        int dataLength = buffer.readUnsignedShortSwapped(-1771061310);
        int bitDiff = buffer.readUnsignedByteSub(-738997455);
        int localY = TimedCache.counter * 2016884409 + (bitDiff >> 4 & 0x7);
        int localX = MultiValueIndex.lastId * 1387331213 + (bitDiff & 0x7);
        int chunkIndex = buffer.readUnsignedByteNeg((byte) -19) >> 2;
        // Despite its name, this holds the typeTable entry for chunkIndex.
        int slotOffset = client.typeTable[chunkIndex];
        int localSlot = 0;
        int displayedSlot = chunkIndex;
        // The TEXT_ELEVEN id is remapped to the SCRIPT_TEN id before use.
        if (displayedSlot == -278097007 * GameConfig.TEXT_ELEVEN.id) {
          displayedSlot = -278097007 * GameConfig.SCRIPT_TEN.id;
        }
        if ((defValue & 0x1) == 1) {
          Options.applyAt(PlaneTracker.plane * -986470997, localY, localX, slotOffset, dataLength, displayedSlot, null, 869397526);
        } else {
          int[] components;
          if ((defValue & 0x2) == 2) {
            int altCount = buffer.readUnsignedByte(1631817850);
            components = new int[altCount];
            for (localSlot = 0; localSlot < altCount; localSlot++) {
              // Each entry uses the variable-length smart read, unlike the two short arrays below.
              components[localSlot] = buffer.readSmart((byte) 34);
            }
          } else {
            components = null;
          }
          short[] blocked = null;
          if ((defValue & 0x4) == 4) {
            int count = buffer.readUnsignedByte(743694884);
            blocked = new short[count];
            for (localSlot = 0; localSlot < count; localSlot++) {
              blocked[localSlot] = (short) buffer.readUnsignedShort((byte) 0);
            }
          }
          short[] required = null;
          if ((defValue & 0x8) == 8) {
            int altCount = buffer.readUnsignedByte(1107084607);
            required = new short[altCount];
            for (localSlot = 0; localSlot < altCount; localSlot++) {
              required[localSlot] = (short) buffer.readUnsignedShort((byte) 0);
            }
          }
          Options.applyAt(-986470997 * PlaneTracker.plane, localY, localX, slotOffset, dataLength, displayedSlot, new Action(7863454899108857293L * PendingLoc.serialStamp, components, blocked, required), 869397526);
          // Advanced after use, so the next Action is built from a new stamp.
          PendingLoc.serialStamp += 6055060632820395781L;
        }
      } else if (PacketType.ADD_TILE_ITEM_OTHERS == packettype) {
        // The leading int is compared with the local player's index, and matching messages are
        // ignored; others insert exactly as the plain add branch does.
        int defValue = buffer.readIntLE(2147144324);
        int packedCoord = buffer.readUnsignedByteAdd(-1503890341);
        Position firstMap = client.GameState.getBase(403256283);
        int localLeft = MultiValueIndex.lastId * 1387331213 + (packedCoord & 0x7);
        int localX = localLeft + firstMap.localY * 1516865581;
        int localRight = (packedCoord >> 4 & 0x7) + 2016884409 * TimedCache.counter;
        int localY = localRight + firstMap.localX * -860475229;
        int opcode = buffer.readUnsignedShort((byte) 0);
        int operation = buffer.readUnsignedShort((byte) 0);
        if (defValue != 607342813 * client.localPlayerIndex) {
          int inside = localRight >= 0 && localLeft >= 0 && localRight < client.GameState.getWidth((byte) 7) && localLeft < client.GameState.getLength(-1431855533) ? 1 : 0;
          if (inside != 0 || client.GameState.getAccessMode(-526830267).isUnbounded(1889966050)) {
            AccessMode.insertSorted(PlaneTracker.plane * -986470997, localY, localX, new Coords(opcode, operation), (byte) -48);
            if (inside != 0) {
              TimedCache.refreshTile(PlaneTracker.plane * -986470997, localRight, localLeft, -2055662425);
            }
          }
        }
      } else if (PacketType.TILE_LABEL == packettype) {
        // This byte is read only to advance the buffer past it.
        buffer.readUnsignedByte(1168390015);
        int packedCoord = buffer.readUnsignedByte(1479155549);
        int localY = (packedCoord >> 4 & 0x7) + TimedCache.counter * 2016884409;
        int localX = MultiValueIndex.lastId * 1387331213 + (packedCoord & 0x7);
        int slot = buffer.readUnsignedShort((byte) 0);
        int value = buffer.readUnsignedByte(1399643156);
        // A three-byte value.
        int operation = buffer.readUnsignedMedium((byte) 18);
        String label = buffer.readString(-980733529);
        if (client.GameState.getAccessMode(-526830267) == AccessMode.OPEN) {
          return;
        }
        EntryCategory.addLabel(PlaneTracker.plane * -986470997, localY, localX, value, slot, operation, label, (byte) 15);
      } else {
        // The report carries the type's text; logging out follows, so an unknown type ends the
        // session.
        ModeSelector.reportClientError("" + packettype, new RuntimeException(), -1805204433);
        Tags.logout(false, (byte) 0);
      }
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, new StringBuilder().append("fd.je(").append(')').toString());
    }
  }

  /**
   * Draws the label at x + 3 on baseline top and switches to hoverColor when the mouse is inside
   * the box.
   */
  static void drawHoverRegion(int mouseX, int mouseY, int x, int y, int width, int height, int top, SpanList label, FontBase font, AnimationHandle hoverRegion, int color, int hoverColor, int dummy) {
    try {
      // All bounds are strict: with x 100 and width 50, only mouseX 101 to 149 counts; vertically
      // the band runs from one above top minus ascent to top plus descent.
      if (mouseX > x && mouseX < x + width && mouseY > top - hoverRegion.ascent * -453971109 - 1 && mouseY < hoverRegion.descent * -225702177 + top) {
        color = hoverColor;
      }
      font.drawString(BufferedStreamWriter.formatLabel(label, (short) 8717), 3 + x, top, color, 0, client.textOptions, WeightComparator.lastSortKey, WidgetSlot.entries, null, 1347273089);
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, new StringBuilder().append("fd.aq(").append(')').toString());
    }
  }
}
