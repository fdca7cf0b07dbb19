/*
 * Declares abstract per-slot accessors and three static helpers: a character filter, a step of the
 * Twitch integration, and the login-mode writer. processTwitchEvents runs a state machine on
 * AreaReader.initState. In state 1 it loads each library named in AreaReader.libraryNames until
 * average progress reaches 100, then loads the Twitch API and continues only if that yields state
 * 2. After that it dispatches events and updates stream health, capture requests and webcam
 * restarts from timestamps kept in AreaReader. writeLoginMode picks a LoginMode2 and writes its
 * value and payload into a buffer.
 */
package com.allabex;

import com.allabex.twitchtv.TwitchEvent;

public abstract class TwitchStreamHelper {
   abstract void resetSlot(int slot);

   abstract AnimationFrameSet getSlotRecord(int slot);

   abstract byte[] readSlotBytes(int slot, byte flag);

   abstract void writeSlot(int slot, int value);

   abstract void removeSlot(int slot);

   abstract AnimationFrameSet getFirstRecord();

   abstract AnimationFrameSet getLastRecord();

   TwitchStreamHelper() {
   }

   abstract byte[] getSlotData(int slot);

   abstract byte[] getSlotBytes(int slot);

   abstract byte[] getSlotPayload(int slot);

   abstract int getSlotCount(int slot);

   abstract int getSlotValue(int slot, byte flag);

   abstract int getSlotSize(int slot);

   abstract void clearSlot(int slot);

   abstract byte[] getSlotCopy(int slot);

   abstract int getSlotFlags(int slot);

   abstract void flushSlot(int slot);

   public static boolean isPrintableCharacter(char c, int i) {
      // Accepts printable ASCII 32-126, the range 160-255, and five listed code points above 255.
      // For example, 'A' passes while 127 and 159 fail.
      if (c >= ' ' && c <= '~') {
         return true;
      } else if (c >= 160 && c <= 255) {
         return true;
      } else {
         return '€' == c || c == 338 || c == 8212 || c == 339 || c == 376;
      }
   }

   public static void processTwitchEvents(AbstractRenderer2 context, long now) {
      // States 0 and 3 do nothing. Any state other than 0, 1 and 3 goes straight to event
      // handling.
      if (AreaReader.initState * -438951505 != 3 && 0 != AreaReader.initState * -438951505) {
         if (1 == AreaReader.initState * -438951505) {
            if (AreaReader.libraryNames == null || 0 == AreaReader.libraryNames.length) {
               throw new RuntimeException("");
            }

            // total is a sum of percentages, so dividing by the entry count gives the average. For
            // example, entries giving 50 and 100 average to 75, and the call returns until a later
            // call reaches exactly 100.
            int total = 0;

            // missing entries count as fully loaded
            for (int i = 0; i < AreaReader.libraryNames.length; i++) {
               if (null != AreaReader.libraryNames[i]) {
                  try {
                     total += ClientTest.cacheStore.loadFile(AreaReader.libraryNames[i], false, (byte)-23);
                  } catch (ClientException e) {
                     LzmaCodec.reportError(Tier.TIER_0, e.message, e.errorCode * -935651471, e.getCause(), (byte)73);
                     AreaReader.initState = 922976237;
                     return;
                  }
               } else {
                  total += 100;
               }
            }

            AreaReader.loadProgress = -883311627 * (total / AreaReader.libraryNames.length);
            if (AreaReader.loadProgress * -258942883 != 100) {
               return;
            }

            AreaReader.initState = SessionManager.loadTwitchTV(-1061180221) * 1739314511;
            if (AreaReader.initState * -438951505 != 2) {
               return;
            }
         }

         // An event is dispatched only if handleTwitchEvent accepts it and it has a non-null kind.
         TwitchEvent[] events = ScriptOpcode.twitchApi.Service();
         if (null != events) {
            for (int i = 0; i < events.length; i++) {
               TwitchEvent event = events[i];
               if (event != null && IdListCondition.handleTwitchEvent(event, now)) {
                  OperandShape shape = event.getKind();
                  if (shape != null) {
                     StreamEventData.dispatchTwitchEvent(shape.getKey(), event, (byte)-97);
                  }
               }
            }
         }

         if (ScriptOpcode.twitchApi.IsStreaming()
            && now - 2968005741908083323L * AreaReader.lastSubmitTime > ConsoleOutput.outputInterval * -4142944340006472595L) {
            // The submit time advances whenever the interval has passed, even when the context is
            // not multisampled and no capture is requested.
            AreaReader.lastSubmitTime = now * 3770239016871349427L;
            if (context.isMultisampled()) {
               AreaReader.captureRequested = true;
            }
         }

         if (ScriptOpcode.twitchApi.IsStreaming()) {
            // A busy time within frameDropInterval takes priority over a retry time. If neither is
            // recent, or the stream is not running, health is 0.
            if (now - -5642219853763116863L * AreaReader.lastBusyTime < AreaReader.frameDropInterval * 857470193) {
               AreaReader.streamHealth = 1280696642;
            } else if (now - AreaReader.lastRetryTime * 9185789974338561005L < AreaReader.frameDropInterval * 857470193) {
               AreaReader.streamHealth = 640348321;
            } else {
               AreaReader.streamHealth = 0;
            }
         } else {
            AreaReader.streamHealth = 0;
         }

         // Restarts only when GetWebcamState returns 5 and more than webcamRestartInterval has
         // passed since the last restart, which is then reset to now.
         if (now - -1883348931293911187L * AreaReader.lastWebcamRestart > AreaReader.webcamRestartInterval * 1537847059 && ScriptOpcode.twitchApi.GetWebcamState() == 5) {
            ScriptOpcode.twitchApi.RestartWebcamDevice();
            AreaReader.lastWebcamRestart = -5638742837003175323L * now;
         }
      }
   }

   static void writeLoginMode(Buffer subPacket, long elapsedTime) {
      LoginMode2 mode;
      // A six-character auth code takes precedence over movement; trusted selects modeOne,
      // otherwise modeZero.
      if (PendingRequest.authCode != null && PendingRequest.authCode.length() == 6) {
         if (PendingRequest.trusted) {
            mode = LoginMode2.modeOne;
         } else {
            mode = LoginMode2.modeZero;
         }
      } else if (MoveState.moveTimer.hasMoved(elapsedTime)) {
         mode = LoginMode2.modeThree;
      } else {
         mode = LoginMode2.modeTwo;
      }

      // The byte written is the mode's value, while the switch uses its index. For example,
      // modeZero writes 3 and takes case 0.
      subPacket.putByteRaw(mode.getIndex(), -2143195305);
      switch (-1854977911 * mode.index) {
         case 0:
         case 1:
            // authCode must be six decimal digits or parseInt throws. At most 999999, it fits the
            // three bytes of a medium.
            subPacket.putMedium(Integer.parseInt(PendingRequest.authCode), (byte)44);
            subPacket.position += 1559713579;
            break;
         case 2:
            subPacket.position += 1943887020;
            break;
         case 3:
            subPacket.putInt(MoveState.moveTimer.getMoveOffset(elapsedTime), 2136140354);
      }
   }

   static final void pushSubValue(ScriptState state, int i) {
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.stateStore.getCount((byte)1);
   }
}
