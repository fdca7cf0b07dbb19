/*
 * Declares an abstract contract for positional byte access, together with static client helpers.
 * The helpers are a printable-character test, a per-tick update of the streaming integration, a
 * login header writer and a script stack handler. updateStreamState is the stateful part. It reads
 * and writes fields on RenderFlags2: it first waits for every slot to finish loading, then polls
 * service events, schedules updates and restarts a failed webcam. Each method wraps runtime
 * failures through ModeKind.clientError with a short tag naming the method.
 */
package unnamed;

import com.allabex.twitchtv.TwitchEvent;

public abstract class ByteStore {

   abstract void seek(int value);

   abstract MapRegion getSection(int value);

   abstract byte[] readBytes(int value, byte opaque);

   abstract void writeValue(int index, int value);

   abstract void skip(int value);

   abstract MapRegion getHeader();

   abstract MapRegion getFooter();

   /**
    * The constructor does no work; subclasses inherit only the error-wrapping shell.
    */
   ByteStore() {
      try {
         ;
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "pz.<init>(" + ')');
      }
   }

   abstract byte[] readBlock(int value);

   abstract byte[] readBlockAt(int value);

   abstract byte[] readChunk(int value);

   abstract int readIntAt(int value);

   abstract int writeIntAt(int value, byte opaque);

   abstract int readUnsignedAt(int value);

   abstract void clearAt(int value);

   abstract byte[] readTail(int value);

   abstract int readLength(int value);

   abstract void writeBlock(int value);

   /**
    * Accepts 32 to 126 and 160 to 255, plus five single code points: 8364, 338, 8212, 339 and 376.
    * For example, 'A' (65) and 200 pass, while tab (9), 127 and 300 fail; opaque is never read.
    */
   public static boolean isPrintableChar(char c, int opaque) {
      try {
         return c >= 32 && c <= 126?true:(c >= 160 && c <= 255?true:(8364 == c?true:(c == 338?true:(c == 8212?true:(c == 339?true:c == 376)))));
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "pz.k(" + ')');
      }
   }

   /**
    * Does nothing when the state is 0 or 3. In state 1 it first computes load progress and may
    * stop early, and any other state goes straight to event polling. now is compared against
    * stored timestamps, so it must share their time base.
    */
   public static void updateStreamState(AbstractRenderer2 renderer, long now) {
      try {
         if(RenderFlags2.state * -438951505 != 3 && 0 != RenderFlags2.state * -438951505) {
            if(1 == RenderFlags2.state * -438951505) {
               // In the loading state, a missing or empty slot array is treated as fatal.
               if(RenderFlags2.slots == null || 0 == RenderFlags2.slots.length) {
                  throw new RuntimeException("");
               }

               int total = 0;

               for(int i = 0; i < RenderFlags2.slots.length; ++i) {
                  if(null != RenderFlags2.slots[i]) {
                     try {
                        // A coded load failure here is reported, and the state is moved away from
                        // loading, ending this tick.
                        total += ModelSlot.sharedCache.loadFile(RenderFlags2.slots[i], false, (byte)-23);
                     } catch (CodedException ex) {
                        LzmaDecoder.reportError(Priority.NONE, ex.detailMessage, ex.code * -935651471, ex.getCause(), (byte)73);
                        RenderFlags2.state = 922976237;
                        return;
                     }
                  } else {
                     // A null slot counts as fully loaded, so it never holds progress back.
                     total += 100;
                  }
               }

               // Progress is the integer mean of the slots. With three slots at 100, 50 and null,
               // the total is 250 and the mean is 83, so the method returns and tries again on the
               // next tick.
               RenderFlags2.progress = -883311627 * (total / RenderFlags2.slots.length);
               if(RenderFlags2.progress * -258942883 != 100) {
                  return;
               }

               // Connecting happens only once progress reaches exactly 100. Polling continues in
               // this same call only when the connect result puts the state at 2.
               RenderFlags2.state = RegionTiles.connectTwitch(-1061180221) * 1739314511;
               if(RenderFlags2.state * -438951505 != 2) {
                  return;
               }
            }

            TwitchEvent[] events = ScriptOpcode.twitchApi.Service();
            if(null != events) {
               for(int i = 0; i < events.length; ++i) {
                  TwitchEvent event = events[i];
                  // An event is dispatched only when handleTwitchEvent accepts it and it maps to a
                  // non-null layout.
                  if(event != null && IdSetCondition.handleTwitchEvent(event, now)) {
                     LayoutKind2 layout = event.i();
                     if(layout != null) {
                        LabelEntry2.dispatchEvent(layout.hashKeyChecked(), event, (byte)-97);
                     }
                  }
               }
            }

            // While streaming, the check time is reset whenever the interval has passed, even if
            // the renderer is not multisampled. The next check therefore waits a full interval
            // either way.
            if(ScriptOpcode.twitchApi.IsStreaming() && now - 2968005741908083323L * RenderFlags2.lastCheck > ValueReader2.updateInterval * -4142944340006472595L) {
               RenderFlags2.lastCheck = now * 3770239016871349427L;
               if(renderer.isMultisampled()) {
                  RenderFlags2.updatePending = true;
               }
            }

            if(ScriptOpcode.twitchApi.IsStreaming()) {
               // A recent start takes precedence over a recent end. Outside the threshold window,
               // or when not streaming, the stream state is cleared to 0.
               if(now - -5642219853763116863L * RenderFlags2.lastStartTime < RenderFlags2.threshold * 857470193) {
                  RenderFlags2.streamState = 1280696642;
               } else if(now - RenderFlags2.lastEndTime * 9185789974338561005L < RenderFlags2.threshold * 857470193) {
                  RenderFlags2.streamState = 640348321;
               } else {
                  RenderFlags2.streamState = 0;
               }
            } else {
               RenderFlags2.streamState = 0;
            }

            // The webcam is restarted only when the device reports state 5 and the delay since the
            // last restart has passed. Recording the restart time keeps this from firing on every
            // tick.
            if(now - -1883348931293911187L * RenderFlags2.lastWebcamRestart > RenderFlags2.webcamDelay * 1537847059 && ScriptOpcode.twitchApi.GetWebcamState() == 5) {
               ScriptOpcode.twitchApi.RestartWebcamDevice();
               RenderFlags2.lastWebcamRestart = -5638742837003175323L * now;
            }

         }
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "pz.n(" + ')');
      }
   }

   /**
    * Picks the connection type in priority order: a six-character auth code (saved or token,
    * depending on saveLogin), then a known session for sessionKey, then the default. It writes the
    * type's opcode byte, followed by a payload chosen by the type's mode.
    */
   static void writeStreamHeader(BufferReader buffer, long sessionKey) {
      try {
         ConnectionType type;
         if(ClientConfig.authCode != null && ClientConfig.authCode.length() == 6) {
            if(ClientConfig.saveLogin) {
               type = ConnectionType.SAVED;
            } else {
               type = ConnectionType.TOKEN;
            }
         } else if(SceneState.sharedInstance.hasSession(sessionKey)) {
            type = ConnectionType.SESSION;
         } else {
            type = ConnectionType.DEFAULT;
         }

         buffer.writeByte2(type.getOpcode(), -2143195305);
         switch(-1854977911 * type.mode) {
         case 0:
         case 1:
            // Modes 0 and 1 parse the auth code as a decimal number. A non-numeric code throws
            // NumberFormatException, which is rethrown through clientError after the opcode byte
            // has already been written.
            buffer.writeMedium(Integer.parseInt(ClientConfig.authCode), (byte)44);
            buffer.position += 1559713579;
            break;
         case 2:
            buffer.position += 1943887020;
            break;
         // Mode 3 writes the session id; any mode outside 0 to 3 adds nothing after the opcode.
         case 3:
            buffer.writeInt(SceneState.sharedInstance.getSessionId(sessionKey), 2136140354);
         }

      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "pz.o(" + ')');
      }
   }

   /**
    * Pushes the count held by the pending buffer's counter onto the script int stack; opaque is
    * not used.
    */
   static final void pushPlatformValue(ScriptState state, int opaque) {
      try {
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ClientHub.pendingBuffer.counter.count((byte)1);
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "pz.atq(" + ')');
      }
   }

}
