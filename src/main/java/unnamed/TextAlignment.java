/*
 * Represents alignment as three singleton instances, START, CENTER and END, which are compared by
 * identity to turn a text width into a horizontal offset. Unrelated static helpers sit alongside:
 * an opcode ordering test, a config parser, and a ground height lookup that accounts for bridges.
 * There are also a cache of Command objects keyed by type and id, and script stack handlers.
 */
package unnamed;

public class TextAlignment {
   static final TextAlignment END;
   static final TextAlignment CENTER;
   static final TextAlignment START = new TextAlignment();

   /**
    * The available width is the larger of minWidth and the scaled MarkupTags.count. Example with
    * width 100: text 30 gives START 0, END 70 and CENTER 35, while text 31 gives CENTER 34 because
    * division truncates. Text wider than the width yields negative offsets, and any instance other
    * than the three constants yields 0.
    */
   public int computeWidth(int textWidth, int minWidth) {
      int width = -1657372973 * MarkupTags.count > minWidth?MarkupTags.count * -1657372973:minWidth;
      return START == this?0:(END == this?width - textWidth:(this == CENTER?(width - textWidth) / 2:0));
   }

   public int computeSize(int textWidth, int minWidth, byte check) {
      try {
         int width = -1657372973 * MarkupTags.count > minWidth?MarkupTags.count * -1657372973:minWidth;
         return START == this?0:(END == this?width - textWidth:(this == CENTER?(width - textWidth) / 2:0));
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kj.i(" + ')');
      }
   }

   public static TextAlignment[] getAll() {
      // Returns a new array on each call, ordered START, CENTER, END.
      return new TextAlignment[]{START, CENTER, END};
   }

   TextAlignment() {
      try {
         ;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kj.<init>(" + ')');
      }
   }

   static ModeKind[] getSeverities(byte check) {
      try {
         return new ModeKind[]{ModeKind.LOW, ModeKind.MEDIUM, ModeKind.HIGH};
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kj.x(" + ')');
      }
   }

   static boolean isPreferredOrder(int first, int second, int check) {
      try {
         // If first is under 1000 and second is 1000 or more, the result is true. Both at 1000 or
         // more also gives true. First at 1000 or more with second under 1000 gives false. With
         // both under 1000, a control-opcode first gives true; otherwise a control-opcode second
         // gives false, and anything else gives true.
         return second >= 1000 && first < 1000?true:(second < 1000 && first < 1000?(ActionDispatcher.isControlOpcode(first, (byte)110)?true:(ActionDispatcher.isControlOpcode(second, (byte)92)?false:true)):(second >= 1000 && first >= 1000?true:false));
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kj.bb(" + ')');
      }
   }

   public static void resetStateFlag(byte check) {
      try {
         SceneRenderer.plane = -646798105;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kj.h(" + ')');
      }
   }

   static boolean isReady(IdSetCondition condition, int check) {
      try {
         return EventDispatcher2.checkCondition(condition, null, 1892412726);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kj.h(" + ')');
      }
   }

   /**
    * Reads opcodes until a 0 byte. Opcode 1 stores an unsigned short into MapScene.seedKey
    * (scaled), and opcode 10 reads one and discards it. Any other opcode consumes nothing further.
    */
   static void parseConfig(byte[] data, int check) {
      try {
         BufferReader reader = new BufferReader(data);

         int opcode;
         do {
            opcode = reader.readUnsignedByte(1190190913);
            if(0 == opcode) {
               return;
            }

            if(opcode == 1) {
               MapScene.seedKey = reader.readUnsignedShort((byte)0) * 928854773;
            } else if(10 == opcode) {
               reader.readUnsignedShort((byte)0);
            }
         } while(true);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kj.t(" + ')');
      }
   }

   /**
    * Returns a ground height, not a boolean. The result is 0 when there is no ground or when
    * either position lies outside the map, otherwise the height at (x, y) on the chosen plane. The
    * tile index is x >> 9, so each tile spans 512 units. Planes 3 and up skip both the bounds
    * check and the bridge check.
    */
   public static final int isWalkableTile(int x, int y, int tileX, int tileY, int plane, int check) {
      try {
         if(client.mapRegion.getGround(-1352549339) == null) {
            return 0;
         } else {
            if(plane < 3) {
               CollisionMap collisionMap = client.mapRegion.getCollisionMap((byte)-1);
               int localX = x >> 9;
               int localY = y >> 9;
               if(tileX < 0 || tileY < 0 || tileX > client.mapRegion.getSizeX((byte)7) - 1 || tileY > client.mapRegion.getSizeY(-1676767715) - 1) {
                  return 0;
               }

               // Requiring localX and localY to be at least 1 keeps the localX - 1 and localY - 1
               // lookups below inside the flag array.
               if(localX < 1 || localY < 1 || localX > client.mapRegion.getSizeX((byte)7) - 1 || localY > client.mapRegion.getSizeY(-237625682) - 1) {
                  return 0;
               }

               // flag 2 on level 1 marks a bridge tile, which lifts the height lookup one plane
               boolean bridge = 0 != (collisionMap.flags[1][x >> 9][y >> 9] & 2);
               boolean neighbourBridge;
               // On an exact tile edge, e.g. x = 1024 between tiles 1 and 2, the bridge flag is
               // ambiguous when the two tiles disagree, so the tileX/tileY flag decides.
               if(0 == (x & 511)) {
                  neighbourBridge = 0 != (collisionMap.flags[1][localX - 1][y >> 9] & 2);
                  boolean currentBridge = 0 != (collisionMap.flags[1][localX][y >> 9] & 2);
                  if(neighbourBridge != currentBridge) {
                     bridge = 0 != (collisionMap.flags[1][tileX][tileY] & 2);
                  }
               }

               if((y & 511) == 0) {
                  neighbourBridge = (collisionMap.flags[1][x >> 9][localY - 1] & 2) != 0;
                  boolean currentBridge = 0 != (collisionMap.flags[1][x >> 9][localY] & 2);
                  if(neighbourBridge != currentBridge) {
                     bridge = 0 != (collisionMap.flags[1][tileX][tileY] & 2);
                  }
               }

               if(bridge) {
                  ++plane;
               }
            }

            return client.mapRegion.getGround(-1441735504).heightMaps[plane].getHeight(x, y, 507377421);
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kj.jd(" + ')');
      }
   }

   static Command lookupCached(int type, long id) {
      try {
         Command.created = false;
         // The type sits in the top byte above the id, so ids must fit in 56 bits for keys of
         // different types to stay distinct. Command.created tells the caller whether this call
         // made a new entry.
         Command command = (Command)Command.cache.get((long)type << 56 | id);
         if(null == command) {
            command = new Command(type, id);
            Command.cache.put(command, command.key * 8419215620318815229L);
            Command.created = true;
         }

         return command;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kj.x(" + ')');
      }
   }

   static final void pushIsLoaded(ScriptState state, byte check) {
      try {
         // Pushes 1 when the pending request has completed and 0 otherwise.
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ClientHub.pendingBuffer.request.isComplete(-1440357314)?1:0;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kj.axs(" + ')');
      }
   }

   static {
      CENTER = new TextAlignment();
      END = new TextAlignment();
   }
}
