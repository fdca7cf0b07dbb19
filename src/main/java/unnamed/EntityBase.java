/*
 * Abstract base for entities, holding eight int seed fields and a set of power-of-two flag
 * constants, plus static helpers for client script and player sync code. The helpers rewrite the
 * top of a ScriptState stack in place, take the next due Command from two queues, and decode
 * bit-packed player location updates into PlayerSync's cached entries and client.players. Each
 * method catches RuntimeException and rethrows it through ModeKind.wrapException with a short tag
 * string, so failures carry the method they came from.
 */
package unnamed;

public abstract class EntityBase {
   protected int hashSeedM;
   protected int hashSeedR;
   protected int hashSeedP;
   protected int hashSeedW;
   protected int hashSeedC;
   protected int hashSeedB;
   protected int hashSeedK;
   protected int hashSeedV;
   public static final int FLAG_2 = 2;
   public static final int FLAG_8192 = 8192;
   public static final int FLAG_4 = 4;
   public static final int FLAG_16 = 16;
   public static final int FLAG_256 = 256;
   public static final int FLAG_32 = 32;
   public static final int FLAG_64 = 64;
   public static final int FLAG_2048 = 2048;
   public static final int FLAG_512 = 512;
   public static final int FLAG_16384 = 16384;
   public static final int FLAG_32768 = 32768;
   public static final int FLAG_4096 = 4096;
   public static ResourceCache cacheRef;

   public int getHashedIndex(byte guard) {
      try {
         // Derived only from hashSeedM, which the constructor below does not set, so its value
         // depends on what subclasses or other code store there.
         return 2142392425 * this.hashSeedM;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ach.e(" + ')');
      }
   }

   EntityBase() {
      try {
         // Only five of the eight seeds get fixed values here; hashSeedM, hashSeedP and hashSeedK
         // keep Java's default of 0.
         this.hashSeedC = 359720783;
         this.hashSeedB = -1526406277;
         this.hashSeedW = 1066303059;
         this.hashSeedR = -431899505;
         this.hashSeedV = -1215062887;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ach.<init>(" + ')');
      }
   }

   // Replaces the top of the int stack with its mapped value.
   static final void transformStackTop(ScriptState state, int guard) {
      try {
         // intStackSize is stepped down to read the top value and stepped back up by the same
         // amount on the next line, so the stack depth is unchanged and the mapped value
         // overwrites the popped slot.
         int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClientHub.pendingBuffer.valueTable.lookup(value, (byte)-36);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ach.ayp(" + ')');
      }

   }

   static final void trimStackString(ComponentState component, HwTable table, ScriptState state, byte guard) {
      try {
         // Pops one entry from the object stack, which must hold a String or the cast throws.
         String text = (String)state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
         // The last character is dropped only when readIntArray returns non-null for this text; an
         // empty string here would make substring throw, and that exception is rewrapped below.
         if(ScriptOps5.readIntArray(text, state, -1476051561) != null) {
            text = text.substring(0, text.length() - 1);
         }

         CameraPitch.popArguments(text, state, 1136152731);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ach.nw(" + ')');
      }
   }

   // Returns the next queued command, or null when none is due yet.
   static Command acquireFromPool(int guard) {
      try {
         // Entries in updateQueue take priority and are returned at once, with no due-time check.
         Command command = (Command)Command.updateQueue.peekFirst(1671709967);
         if(command == null) {
            do {
               command = (Command)Command.removeQueue.peekFirst(1016819587);
               if(command == null) {
                  return null;
               }

               // removeQueue is drained in order and stops at the first entry whose due time is
               // later than Clock.now, so entries that are not yet due stay queued.
               if(command.getDueTime((byte)13) > Clock.now(-2130034989)) {
                  return null;
               }

               command.unlink(-2091122234);
               command.unlinkSecondary(602240707);
            } while((-467286834357662347L * command.flags & -9223372036854775808L) == 0L);

            return command;
         } else {
            command.unlink(-2116547984);
            command.unlinkSecondary(602240707);
            return command;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ach.u(" + ')');
      }
   }

   // Update type: 0 spawns the player, 1 shifts the plane, 2 moves one step, 3 applies a packed offset.
   static boolean decodeLocUpdate(BitReader reader, int playerIndex, byte guard) {
      try {
         int type = reader.readBitsChecked(2, 1573196861);
         if(type == 0) {
            // A set bit means another update for the same player comes first, so this recurses
            // before reading the offsets.
            if(reader.readBitsChecked(1, 1573196861) != 0) {
               decodeLocUpdate(reader, playerIndex, (byte)1);
            }

            // Offsets are 6 bits each (0 to 63), the tile's position within the 64-tile block that
            // the cached region coordinate selects.
            int offsetX = reader.readBitsChecked(6, 1573196861);
            int offsetY = reader.readBitsChecked(6, 1573196861);
            int listedBit = reader.readBitsChecked(1, 1573196861);
            int listed = listedBit == 1?1:0;
            if(listed != 0) {
               PlayerSync.removalIndices[(PlayerSync.removalCount -= 1228665281) * -942874177 - 1] = playerIndex;
            }

            // Spawning over an existing player throws, and the catch below wraps that exception.
            if(client.players[playerIndex] != null) {
               throw new RuntimeException();
            } else {
               SyncEntry entry = PlayerSync.cacheEntries[playerIndex];
               PlayerEntity player = client.players[playerIndex] = new PlayerEntity(client.GameState.getScene(-1412230350));

               player.index = -1453103701 * playerIndex;
               if(PlayerSync.extendedInfo1[playerIndex] != null) {
                  player.readFullUpdate(PlayerSync.extendedInfo1[playerIndex], (byte)-113);
               }

               if((PlayerSync.extendedInfo2[playerIndex] != null)) {
                  player.readPartialUpdate(PlayerSync.extendedInfo2[playerIndex], -1450371479);
               }

               player.faceDirection(entry.orientation * 1707231067, true, 771171869);
               player.targetIndex = -1559851415 * entry.targetIndex;
               // The cached position packs plane from bit 28 up, regionX in bits 14 to 21 and
               // regionY in bits 0 to 7.
               int packed = entry.packedPosition * 856728913;
               int plane = packed >> 28;
               int regionX = packed >> 14 & 255;
               int regionY = packed & 255;
               Position origin = client.GameState.getOrigin(583843149);
               // Tile coordinates are made relative to the scene origin: regionX 50, offsetX 10
               // and an origin X of 3200 give 3200 + 10 - 3200 = 10.
               int tileX = (regionX << 6) + offsetX - -860475229 * origin.localX;
               int tileY = (regionY << 6) + offsetY - 1516865581 * origin.localY;
               player.colorSet = entry.colorSet;
               player.ready = entry.ready;
               player.moveTypes[0] = PlayerSync.moveFlags[playerIndex];
               player.level = player.renderLevel = (byte)plane;
               // A bridge at the tile raises only the render level, leaving the logical level at
               // the packed plane.
               if(client.GameState.getTerrain((byte)-1).isBridgeAt(tileX, tileY, 935849243)) {
                  player.renderLevel++;
               }

               player.teleportTo(tileX, tileY, -177921259);
               // The cache entry is cleared once the player exists, and only this branch returns
               // true.
               PlayerSync.cacheEntries[playerIndex] = null;
               return true;
            }
         } else if(1 == type) {
            int planeDelta = reader.readBitsChecked(2, 1573196861);
            int packed = PlayerSync.cacheEntries[playerIndex].packedPosition * 856728913;
            // Keeps the low 28 bits and adds the delta to the plane modulo 4; plane 3 with delta 2
            // gives (3 + 2) & 3 = 1.
            PlayerSync.cacheEntries[playerIndex].packedPosition = ((packed & 268435455) + ((planeDelta + (packed >> 28) & 3) << 28)) * -364788815;
            return false;
         } else if(2 == type) {
            // Five bits: bits 3 and 4 are the plane delta and bits 0 to 2 one of eight step
            // directions, so 0b01110 gives delta 1 and direction 6, which adds one to regionY.
            int bits = reader.readBitsChecked(5, 1573196861);
            int planeDelta = bits >> 3 & 3;
            int direction = bits & 7;
            int packed = 856728913 * PlayerSync.cacheEntries[playerIndex].packedPosition;

            assert PlayerSync.moveFlags[playerIndex] >= 0 && PlayerSync.moveFlags[playerIndex] <= 3;

            int plane = (packed >> 28) + planeDelta & 3;
            int regionX = packed >> 14 & 255;
            int regionY = packed & 255;
            if(0 == direction) {
               --regionX;
               --regionY;
            }

            if(1 == direction) {
               --regionY;
            }

            if(direction == 2) {
               ++regionX;
               --regionY;
            }

            if(direction == 3) {
               --regionX;
            }

            if(direction == 4) {
               ++regionX;
            }

            if(direction == 5) {
               --regionX;
               ++regionY;
            }

            if(direction == 6) {
               ++regionY;
            }

            if(direction == 7) {
               ++regionX;
               ++regionY;
            }

            RenderBenchmark.findById(ConfigTable.getCurrent((byte)1), PlayerSync.moveFlags[playerIndex], (byte)-60);
            // regionX and regionY are not masked before repacking, unlike in the 20-bit case
            // below.
            PlayerSync.cacheEntries[playerIndex].packedPosition = -364788815 * ((plane << 28) + (regionX << 14) + regionY);
            return false;
         } else {
            // Twenty bits: 2 for the move flag, 2 for the plane delta, then 8 each for the X and Y
            // deltas.
            int bits = reader.readBitsChecked(20, 1573196861);
            int moveFlag = bits >> 18 & 3;
            int planeDelta = bits >> 16 & 3;
            int deltaX = bits >> 8 & 255;
            int deltaY = bits & 255;
            int packed = PlayerSync.cacheEntries[playerIndex].packedPosition * 856728913;
            // The flag is stored minus one, so wire values 0 to 3 become -1 to 2.
            PlayerSync.moveFlags[playerIndex] = (byte)(moveFlag - 1);

            assert PlayerSync.moveFlags[playerIndex] >= 0 && PlayerSync.moveFlags[playerIndex] <= 3;

            int plane = (packed >> 28) + planeDelta & 3;
            // Deltas wrap modulo 256, so 255 acts as -1: regionX 10 with deltaX 255 gives 265 &
            // 255 = 9.
            int regionX = (packed >> 14) + deltaX & 255;
            int regionY = packed + deltaY & 255;
            RenderBenchmark.findById(ConfigTable.getCurrent((byte)1), moveFlag - 1, (byte)-9);
            PlayerSync.cacheEntries[playerIndex].packedPosition = -364788815 * ((regionX << 14) + (plane << 28) + regionY);
            return false;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ach.g(" + ')');
      }
   }
}
