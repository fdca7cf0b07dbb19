/*
 * Repeatedly services the sound tracks held by the engine until the engine asks to shut down. Each
 * pass fetches the engine's channel map and skips keys whose flag is set. It calls pumpAndYield on
 * each SoundTrack in the array stored under the remaining keys, then calls
 * ManagedNode.addAmountInSteps(10L) before checking shutdownRequested again. run and the four pump
 * methods hold the same loop and differ only in the byte arguments they pass. The static helpers
 * at the end act on script stacks and shared client state rather than on the engine.
 */
package com.allabex;

import java.util.HashMap;
import java.util.Iterator;

class PollTask implements Runnable {
   /**
    * Engine whose shutdownRequested flag ends the loops and whose channel map supplies the tracks
    * to service; the constructor sets it once.
    */
   final SoundEngine soundSystem;
   public static Timer worker;

   PollTask(SoundEngine soundSystem) {
      this.soundSystem = soundSystem;
   }

   /**
    * Same servicing loop as run, but a RuntimeException raised while reporting or printing an
    * error leaves this method unwrapped.
    */
   public void pumpOnce() {
      try {
         // shutdownRequested is read only at the top of each pass, so a shutdown takes effect
         // after the current pass over all channels and the step call have finished.
         while(!this.soundSystem.shutdownRequested) {
            // The map is fetched again on every pass, so channels added or removed between passes
            // are picked up on the next one.
            HashMap channels = this.soundSystem.getChannelMap((byte)-6);
            Iterator iterator = channels.keySet().iterator();

            while(iterator.hasNext()) {
               FlagState environment = (FlagState)iterator.next();
               // Keys whose flag is true are skipped for this pass but stay in the map, so they
               // are checked again on the next pass.
               if (!environment.flag) {
                  SoundTrack[] players = (SoundTrack[])((SoundTrack[])channels.get(environment));

                  for(int index = 0; index < players.length; ++index) {
                     players[index].pumpAndYield((byte)33);
                  }
               }
            }

            ManagedNode.addAmountInSteps(10L);
         }
      } catch (Exception e) {
         AdaptiveLevelSetting.reportClientError((String)null, e, -1761378214);
         e.printStackTrace();
      }

   }

   @Override
public void run() {
      try {
         try {
            while(!this.soundSystem.shutdownRequested) {
               HashMap channels = this.soundSystem.getChannelMap((byte)-35);
               Iterator iterator = channels.keySet().iterator();

               while(iterator.hasNext()) {
                  FlagState environment = (FlagState)iterator.next();
                  if (!environment.flag) {
                     SoundTrack[] players = (SoundTrack[])((SoundTrack[])channels.get(environment));

                     for(int index = 0; index < players.length; ++index) {
                        players[index].pumpAndYield((byte)96);
                     }
                  }
               }

               ManagedNode.addAmountInSteps(10L);
            }
         } catch (Exception e) {
            AdaptiveLevelSetting.reportClientError((String)null, e, -2075067224);
            e.printStackTrace();
         }

      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "tg.run(" + ')');
      }
   }

   public void pumpAll() {
      try {
         while(!this.soundSystem.shutdownRequested) {
            HashMap channels = this.soundSystem.getChannelMap((byte)-5);
            Iterator iterator = channels.keySet().iterator();

            while(iterator.hasNext()) {
               FlagState environment = (FlagState)iterator.next();
               if (!environment.flag) {
                  SoundTrack[] players = (SoundTrack[])((SoundTrack[])channels.get(environment));

                  for(int index = 0; index < players.length; ++index) {
                     players[index].pumpAndYield((byte)82);
                  }
               }
            }

            ManagedNode.addAmountInSteps(10L);
         }
      } catch (Exception e) {
         AdaptiveLevelSetting.reportClientError((String)null, e, -1907046576);
         e.printStackTrace();
      }

   }

   public void pumpEntries() {
      try {
         while(!this.soundSystem.shutdownRequested) {
            HashMap channels = this.soundSystem.getChannelMap((byte)22);
            Iterator iterator = channels.keySet().iterator();

            while(iterator.hasNext()) {
               FlagState environment = (FlagState)iterator.next();
               if (!environment.flag) {
                  SoundTrack[] players = (SoundTrack[])((SoundTrack[])channels.get(environment));

                  for(int index = 0; index < players.length; ++index) {
                     players[index].pumpAndYield((byte)15);
                  }
               }
            }

            ManagedNode.addAmountInSteps(10L);
         }
      } catch (Exception e) {
         AdaptiveLevelSetting.reportClientError((String)null, e, -1882207961);
         e.printStackTrace();
      }

   }

   public void pumpQueue() {
      try {
         while(!this.soundSystem.shutdownRequested) {
            HashMap channels = this.soundSystem.getChannelMap((byte)-102);
            Iterator iterator = channels.keySet().iterator();

            while(iterator.hasNext()) {
               FlagState environment = (FlagState)iterator.next();
               if (!environment.flag) {
                  SoundTrack[] players = (SoundTrack[])((SoundTrack[])channels.get(environment));

                  for(int index = 0; index < players.length; ++index) {
                     players[index].pumpAndYield((byte)114);
                  }
               }
            }

            ManagedNode.addAmountInSteps(10L);
         }
      } catch (Exception e) {
         AdaptiveLevelSetting.reportClientError((String)null, e, -2070747024);
         e.printStackTrace();
      }

   }

   /**
    * Reads the current time from the clock returned by ClockSource and writes it into the int
    * stack slot claimed by first advancing intStackSize.
    */
   static final void pushTimeValue(ScriptState state, int ignored) {
      try {
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClockSource.getClock(481852015).currentTime();
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "tg.aph(" + ')');
      }
   }

   /**
    * Locking ModelCache4.cache keeps the clear from running while other code holding the same lock
    * is using the cache.
    */
   static void flushSharedState(byte ignored) {
      try {
         synchronized(ModelCache4.cache) {
            ModelCache4.cache.clear(-1140228700);
         }
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "tg.g(" + ')');
      }
   }

   static final void applyFlagAndRefresh(ComponentNode component, ParamSet table, ScriptState state, int ignored) {
      try {
         // Pops one int, and only exactly 1 sets toggled; any other value, such as 2 or -1, clears
         // it.
         component.toggled = state.intStack[(state.intStackSize -= 1573196861) * -177921259] == 1;
         StringCipher.markWidgetVisible(component, 1192060140);
         // The sound update runs only when the scaled lastKeyHash is -1 and the table is not
         // shared; otherwise the component is only marked visible.
         if (component.lastKeyHash * -981381797 == -1 && !table.shared) {
            SoundPlayer.update(component.definitionId * -1411824739, 1872439029);
         }

      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "tg.gn(" + ')');
      }
   }

   /**
    * Returns the position to 0 and sets both arrow offsets back to fixed stored values.
    */
   static void resetAdState(int ignored) {
      try {
         AdState.position = 0;
         MinimapRenderer.arrowOffsetX = 907682331;
         MinimapRenderer.arrowOffsetY = 1816347377;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "tg.i(" + ')');
      }
   }
}
