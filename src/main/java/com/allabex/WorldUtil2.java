/*
 * Static client helpers. One clears caches, one formats a time from the shared calendar, one
 * resets the world and local player, and one pushes a player session's name and password onto a
 * script's object stack. They share state only through client and other classes' static fields.
 * Each static method rethrows a RuntimeException through TypeCode.wrapRuntimeException with a
 * short tag.
 */
package com.allabex;

import java.util.Calendar;

public class WorldUtil2 {
   public static final int DEFAULT_CAPACITY = 8;

   /**
    * Error is not a RuntimeException, so it escapes the handler and no instance is ever built.
    */
   WorldUtil2() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "ada.<init>(" + ')');
      }
   }

   public static void tick(byte junk) {
      try {
         CacheManagerSub1.clearCaches(-2105490985);
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "ada.au(" + ')');
      }
   }

   /**
    * Primary and secondary each set the one shared Calendar (client.calendar), which setDate must fill before any
    * field is read.
    */
   public static String formatTime(long time, int language, boolean primary, byte junk) {
      try {
         Calendar calendar;
         if (primary) {
            LocationRenderer.setCalendarTime(time);
            calendar = client.calendar;
         } else {
            SessionManager.setCalendarTime(time);
            calendar = client.calendar;
         }

         // These Calendar fields are DAY_OF_MONTH, MONTH (zero-based, so it indexes monthNames
         // directly), YEAR, HOUR_OF_DAY and MINUTE.
         int day = calendar.get(5);
         int month = calendar.get(2);
         int year = calendar.get(1);
         int hour = calendar.get(11);
         int minute = calendar.get(12);
         // Language 3 goes to TimeFormatter.formatAlternate. Other languages build day-month-year
         // hour:minute, padding day, hour and minute to two digits with /10 and %10. For example,
         // day 5, hour 9 and minute 7 give "05", "09" and "07".
         return 3 == language ? TimeFormatter.formatAlternate(time, language, primary, -24807927) : Integer.toString(day / 10) + day % 10 + "-" + CalendarHolder.monthNames[language][month] + "-" + year + " " + hour / 10 + hour % 10 + ":" + minute / 10 + minute % 10;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "ada.i(" + ')');
      }
   }

   public static void resetWorld(boolean reload, int junk) {
      try {
         // Without reload, only the common reset after this block runs.
         if (reload) {
            if (989304937 * client.rootInterfaceId != -1) {
               PoolState.clearSlot(client.rootInterfaceId * 989304937, (byte)1);
            }

            RangeInfo range;
            // An active range is released in place. For an inactive one, iteration restarts from
            // the first entry and releases that instead. The loop ends when the map yields null.
            for(range = (RangeInfo)client.rangeMap.startIteration(-1228025227); range != null; range = (RangeInfo)client.rangeMap.advance(2072173370)) {
               if (range.isActive(1869849192)) {
                  FaceGroup.releaseEntry(range, true, false, (byte)0);
               } else {
                  range = (RangeInfo)client.rangeMap.startIteration(-1336280696);
                  if (range == null) {
                     break;
                  }

                  FaceGroup.releaseEntry(range, true, false, (byte)0);
               }
            }

            client.rootInterfaceId = -1227847641;
            // Replaces the range map with an empty table of capacity 8 instead of clearing the old
            // one.
            client.rangeMap = new NodeHashTable(8);
            ToggleEntry.initSlotArrays((byte)60);
            // The new root comes from CameraPacketSender.objectDefinition. The redraw, option
            // enable and index flush below run only when that root is not -1.
            client.rootInterfaceId = CameraPacketSender.objectDefinition.translateX * -7415447;
            if (-1 != 989304937 * client.rootInterfaceId) {
               ClampedSetting.drawWorldView(false, (byte)90);
               ToggleEntry.enableAllOptions(453506377);
               CacheLoadTask.flushLoadedIndex(989304937 * client.rootInterfaceId, (int[])null, -1225892234);
            }
         }

         ToggleEntry.resetTextState(527713622);
         TileChecker.sharedCache.refresh(true, -241011599);
         ClientConfig.restartPending = false;
         ModelLoader.createDefaultEntry(-707580294);
         client.pendingStage = -1169400317;
         Camera.setCursor(-779811143 * client.cursorIndex, -884333042);
         // A fresh local player with no collision map starts at the world's centre. Translation is
         // half the size times 512, and the path starts at half the size. For example, sizeX 104
         // gives x 26624 and pathX[0] 52.
         CipherUtils.localPlayer = new Player((CollisionMap)null);
         client.notifyQueue.clear();
         CipherUtils.localPlayer.setTranslationXYZ(client.world.getSizeX((byte)7) * 512 / 2, 0.0F, client.world.getSizeY(699856324) * 512 / 2);
         CipherUtils.localPlayer.pathX[0] = client.world.getSizeX((byte)7) / 2;
         CipherUtils.localPlayer.pathY[0] = client.world.getSizeY(-1645110630) / 2;
         TileDrawer.sharedValue = 0;
         Bounds3.defaultPadding = 0;
         // In this case, padding and the shared value come from CacheBaseSub1.count and
         // SortOrder.tickCounter shifted left by 9. Otherwise both stay 0 and the camera is
         // updated instead.
         if (3 == -2137120201 * DynamicWallDecor.instanceCount) {
            Bounds3.defaultPadding = -149149925 * (CacheBaseSub1.count * 368851939 << 9);
            TileDrawer.sharedValue = (762140519 * SortOrder.tickCounter << 9) * -1531522879;
         } else {
            SizedMode.updateCamera(-1422325271);
         }

         // The scene renderer is marked for reset last, after the player and camera values above
         // are set.
         client.world.getSceneRenderer((byte)41).markReset(-498165804);
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "ada.fn(" + ')');
      }
   }

   static final void pushFriendEntry(ScriptState state, int junk) {
      try {
         // Pops one index. Both branches push exactly two strings, so the stack height grows by
         // two.
         int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         // Pushes two empty strings when the list state is zero or the index is not below the
         // player count.
         if (0 != client.listState * 1268953807 && index < -997966119 * client.playerCount) {
            PlayerSession entry = client.playerSessions[index];
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = entry.name;
            if (entry.password != null) {
               state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = entry.password;
            } else {
               state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
            }
         } else {
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
         }

      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "ada.aae(" + ')');
      }
   }
}
