/*
 * Holds per-tile data decoded from a buffer and publishes it into client.regionTiles as an int
 * table with two rows per tile. The constructor fills seven parallel arrays of equal length.
 * storeTiles, storeTilesAt and applyTiles then each build the same table and store it at a slot
 * the caller gives, replacing what was there. The static methods are separate helpers: native
 * library and Twitch setup, URL and process launching, script handlers and small state setters.
 */
package unnamed;

import com.allabex.twitchtv.TwitchTV;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class RegionTiles {

   /**
    * Parallel arrays indexed by tile, all sized by the count read in the constructor.
    */
   final int[] tileY;
   final int[] tileX;
   final int[] tileGroup;
   final int[] tileHeight;
   final int[] tileFlagsA;
   final int[] tileFlagsB;
   final int[] tileShade;

   void storeTiles(int index) {
      // every entry becomes two rows that share the same height value
      int[][] tiles = new int[this.tileX.length << 1][4];

      // Tile t fills row 2t with x, flagsA, y and height, and row 2t+1 with flagsB, group, shade
      // and height, so tile 1 takes rows 2 and 3. A count of 0 stores a table with no rows.
      for(int tile = 0; tile < this.tileX.length; ++tile) {
         tiles[tile * 2][0] = this.tileX[tile];
         tiles[tile * 2][1] = this.tileFlagsA[tile];
         tiles[tile * 2][2] = this.tileY[tile];
         tiles[tile * 2][3] = this.tileHeight[tile];
         tiles[tile * 2 + 1][0] = this.tileFlagsB[tile];
         tiles[tile * 2 + 1][1] = this.tileGroup[tile];
         tiles[tile * 2 + 1][2] = this.tileShade[tile];
         tiles[tile * 2 + 1][3] = this.tileHeight[tile];
      }

      // Overwrites the slot. The index must lie within client.regionTiles, or the store throws.
      client.regionTiles[index] = tiles;
   }

   RegionTiles(BufferReader buffer) {
      try {
         // The count is an unsigned short, so at most 65535 tiles.
         int count = buffer.readUnsignedShort((short)595);
         this.tileX = new int[count];
         this.tileFlagsA = new int[count];
         this.tileY = new int[count];
         this.tileHeight = new int[count];
         this.tileFlagsB = new int[count];
         this.tileGroup = new int[count];
         this.tileShade = new int[count];

         for(int index = 0; index < count; ++index) {
            // Each record reads seven values in this fixed order, which differs from the field
            // order. The coordinate reads have 5120 subtracted, so a raw 5130 becomes 10 and a raw
            // 5000 becomes -120.
            this.tileX[index] = buffer.readCoordinate((byte)0) - 5120;
            this.tileY[index] = buffer.readCoordinate((byte)0) - 5120;
            this.tileFlagsA[index] = buffer.readValue(1688088871);
            this.tileFlagsB[index] = buffer.readCoordinate((byte)0) - 5120;
            this.tileShade[index] = buffer.readCoordinate((byte)0) - 5120;
            this.tileGroup[index] = buffer.readValue(939981617);
            this.tileHeight[index] = buffer.readValue(-695486836);
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ef.<init>(" + ')');
      }
   }

   /**
    * Builds the same table as storeTiles, and failures are rethrown wrapped with this method's
    * tag.
    */
   void storeTilesAt(int index, int ignored) {
      try {
         int[][] tiles = new int[this.tileX.length << 1][4];

         for(int tile = 0; tile < this.tileX.length; ++tile) {
            tiles[tile * 2][0] = this.tileX[tile];
            tiles[tile * 2][1] = this.tileFlagsA[tile];
            tiles[tile * 2][2] = this.tileY[tile];
            tiles[tile * 2][3] = this.tileHeight[tile];
            tiles[tile * 2 + 1][0] = this.tileFlagsB[tile];
            tiles[tile * 2 + 1][1] = this.tileGroup[tile];
            tiles[tile * 2 + 1][2] = this.tileShade[tile];
            tiles[tile * 2 + 1][3] = this.tileHeight[tile];
         }

         client.regionTiles[index] = tiles;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ef.x(" + ')');
      }
   }

   /**
    * Builds the same table as storeTiles, with no wrapping catch.
    */
   void applyTiles(int index) {
      int[][] tiles = new int[this.tileX.length << 1][4];

      for(int tile = 0; tile < this.tileX.length; ++tile) {
         tiles[tile * 2][0] = this.tileX[tile];
         tiles[tile * 2][1] = this.tileFlagsA[tile];
         tiles[tile * 2][2] = this.tileY[tile];
         tiles[tile * 2][3] = this.tileHeight[tile];
         tiles[tile * 2 + 1][0] = this.tileFlagsB[tile];
         tiles[tile * 2 + 1][1] = this.tileGroup[tile];
         tiles[tile * 2 + 1][2] = this.tileShade[tile];
         tiles[tile * 2 + 1][3] = this.tileHeight[tile];
      }

      client.regionTiles[index] = tiles;
   }

   // returns 3 when loading a library fails, otherwise 2
   static int connectTwitch(int ignored) {
      try {
         try {
            // Loads each library slot that is non-null and enabled, in array order. The first
            // ClientException stops the loop, so later libraries are not loaded.
            for(int index = 0; index < NativeLibraries.libraries.length; ++index) {
               if (NativeLibraries.libraries[index] != null && NativeLibraries.enabled[index]) {
                  LibraryLoader.getInstance((byte)34).load(NativeLibraries.libraries[index], -2074120490);
               }
            }
         } catch (ClientException e) {
            return 3;
         }

         // Reached only after every enabled library has loaded, and a new TwitchTV instance
         // replaces any earlier one.
         TwitchSupport.twitchTv = new TwitchTV();
         int result = TwitchSupport.twitchTv.InitialiseTTV(TwitchConfig.getClientId((byte)8));
         // Only a result of 0 marks Twitch as ready. Any other code is reported with the result
         // appended, and twitchReady is left as it was.
         if (result == 0) {
            NativeLibraries.twitchReady = true;
         } else {
            ErrorReporter.report(10 + TextConstants.separator + result, new RuntimeException(), -2073367861);
         }

         return 2;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ef.z(" + ')');
      }
   }

   public static void openUrl(String url, boolean primaryFlag, boolean secondaryFlag, int ignored) {
      try {
         // Delegates to LoginState2, passing the fixed mode string openjs between the two flags.
         LoginState2.openUrl(url, primaryFlag, "openjs", secondaryFlag, (short)-8286);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ef.i(" + ')');
      }
   }

   static final void pushPlayerName(ScriptState state, int ignored) {
      try {
         // Reads the index from the new stack top. An empty string is pushed when activeList is
         // null or the index is not below the scaled entry count, so the string stack grows either
         // way.
         int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         if (client.activeList != null && index < ConfigSettings.entryCount * -659053529) {
            state.stringStack[(state.stringStackSize += 489510131) * 717743163 - 1] = ItemDefinition.entries[index].name;
         } else {
            state.stringStack[(state.stringStackSize += 489510131) * 717743163 - 1] = "";
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ef.aaa(" + ')');
      }
   }

   static final void sendUpdatePacket(ScriptState state, byte ignored) {
      try {
         // Reads three adjacent entries from the new top: the primary setting, a key for the
         // Coordinates lookup, and the secondary setting.
         state.intStackSize -= 424623287;
         client.settingPrimary = state.intStack[-177921259 * state.intStackSize] * 964627121;
         SettingState.selected = Coordinates.lookup(state.intStack[1 + state.intStackSize * -177921259], 1435509917);
         // A lookup that returns null falls back to SettingDefaults.fallback, so the packet below
         // always has a selection to write.
         if (SettingState.selected == null) {
            SettingState.selected = SettingDefaults.fallback;
         }

         client.settingSecondary = state.intStack[2 + state.intStackSize * -177921259] * 802578141;
         UiPanel panel = UiFactory.getPanel(1801106053);
         // The three values are written in the order they were read: primary, selected id,
         // secondary.
         OutgoingPacket packet = PacketFactory.create(MenuAction.settingUpdate, panel.encoder, -1399232814);
         packet.buffer.write(client.settingPrimary * 231931473, -1358059603);
         packet.buffer.write(-1346872825 * SettingState.selected.id, -1668696388);
         packet.buffer.write(162949493 * client.settingSecondary, -1800081113);
         panel.send(packet, 319120446);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ef.ahm(" + ')');
      }
   }

   public static void launchBrowser(byte ignored) throws RuntimeException {
      try {
         // Runs only when the OS name starts with win, and elsewhere the method returns with no
         // effect.
         if (Platform.osName.startsWith("win")) {
            ProcessLauncher.prepare(1898242431);

            String path = ExternalApp.path;
            File file = new File(path);

            // Each refusal throws: a missing file, an unreadable file, or a token equal to the one
            // of the last launch. So one session token starts at most one process.
            if (!file.isFile()) {
               throw new RuntimeException();
            } else if (!file.canRead()) {
               throw new RuntimeException();
            } else if (SessionToken.current == ExternalApp.lastToken) {
               throw new RuntimeException();
            } else {
               try {
                  ExternalApp.process = new ProcessBuilder(new String[]{path}).start();
                  // The token is recorded only after start succeeds, so a failed start can be
                  // tried again with the same token.
                  ExternalApp.lastToken = SessionToken.current;
               } catch (IOException e) {
                  throw new RuntimeException();
               }
            }
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ef.x(" + ')');
      }
   }

   public static Widget fetchEntry(byte ignored) {
      try {
         // Looks up the widget by the scaled id of WidgetState.active.
         return OwnerWidget.lookup(-463601807 * WidgetState.active.id, -184532790);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ef.j(" + ')');
      }
   }

   static void setDate(long time) {
      try {
         // Sets the shared crash.calendar to the given time in epoch milliseconds.
         crash.calendar.setTime(new Date(time));
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ef.j(" + ')');
      }
   }

   static void setViewMode(int mode, int ignored) {
      try {
         // The scaled error count picks the target: 166 sets the primary view mode, 274 sets the
         // secondary, and any other value changes nothing. The stored value is the mode times a
         // constant.
         if (166 == -216697747 * ClientException.errorCount) {
            ClientConfig.primaryViewMode = mode * -1309908299;
         } else if (ClientException.errorCount * -216697747 == 274) {
            ClientConfig.secondaryViewMode = mode * -776820059;
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ef.n(" + ')');
      }
   }
}
