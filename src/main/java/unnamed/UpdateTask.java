/*
 * Background loop that repeatedly takes a snapshot map from an ArchiveLoaderB and calls
 * yieldWhileWaiting on every TrackPlayer stored under a non-temporary SceneKey. After each pass it
 * calls LinkNode2.pumpTicks(25L), then checks the loader's stopped flag again. run and the four
 * pump methods repeat this same loop, so stopping the loader ends any of them at the start of the
 * next pass. A few static script-stack helpers sit alongside.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

class UpdateTask implements Runnable {
  /**
   * Source of the snapshot and of the stopped flag checked before every pass.
   */
  final ArchiveLoaderB loader;
  public static LoginState cacheInstance;

  UpdateTask(ArchiveLoaderB loader) {
    this.loader = loader;
  }

  @Override
  public void run() {
    try {
      try {
        // The first exception from a snapshot, a player or pumpTicks ends the loop and is reported
        // with a null message; the method then returns rather than retrying.
        while (!this.loader.stopped) {
          HashMap snapshot = this.loader.snapshot(-787972754);
          Iterator keys = snapshot.keySet().iterator();

          while (keys.hasNext()) {
            SceneKey key = (SceneKey) keys.next();
            // Players under temporary keys are skipped for the whole pass.
            if (!key.temporary) {
              TrackPlayer[] players = (TrackPlayer[]) snapshot.get(key);

              for (int index = 0; index < players.length; ++index) {
                TrackPlayer player = players[index];
                player.yieldWhileWaiting((byte) 68);
              }
            }
          }

          LinkNode2.pumpTicks(25L);
        }
      } catch (Exception e) {
        ErrorReporter.report((String) null, e, -1929030820);
      }

    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "er.run(" + ')');
    }
  }

  /**
   * Same loop as run, but without run's outer RuntimeException wrapper.
   */
  public void pumpEvents() {
    try {
      while (!this.loader.stopped) {
        HashMap snapshot = this.loader.snapshot(-787972754);
        Iterator keys = snapshot.keySet().iterator();

        while (keys.hasNext()) {
          SceneKey key = (SceneKey) keys.next();
          if (!key.temporary) {
            TrackPlayer[] players = (TrackPlayer[]) snapshot.get(key);

            for (int index = 0; index < players.length; ++index) {
              TrackPlayer player = players[index];
              player.yieldWhileWaiting((byte) 35);
            }
          }
        }

        LinkNode2.pumpTicks(25L);
      }

    } catch (Exception e) {
      ErrorReporter.report((String) null, e, -1893288130);
    }
  }

  public void pumpRequests() {
    try {
      while (!this.loader.stopped) {
        HashMap snapshot = this.loader.snapshot(-787972754);
        Iterator keys = snapshot.keySet().iterator();

        while (keys.hasNext()) {
          SceneKey key = (SceneKey) keys.next();
          if (!key.temporary) {
            TrackPlayer[] players = (TrackPlayer[]) snapshot.get(key);

            for (int index = 0; index < players.length; ++index) {
              TrackPlayer player = players[index];
              player.yieldWhileWaiting((byte) 35);
            }
          }
        }

        LinkNode2.pumpTicks(25L);
      }

    } catch (Exception e) {
      ErrorReporter.report((String) null, e, -1871903200);
    }
  }

  public void pumpUpdates() {
    try {
      while (!this.loader.stopped) {
        HashMap snapshot = this.loader.snapshot(-787972754);
        Iterator keys = snapshot.keySet().iterator();

        while (keys.hasNext()) {
          SceneKey key = (SceneKey) keys.next();
          if (!key.temporary) {
            TrackPlayer[] players = (TrackPlayer[]) snapshot.get(key);

            for (int index = 0; index < players.length; ++index) {
              TrackPlayer player = players[index];
              player.yieldWhileWaiting((byte) 32);
            }
          }
        }

        LinkNode2.pumpTicks(25L);
      }

    } catch (Exception e) {
      ErrorReporter.report((String) null, e, -1832426081);
    }
  }

  public void pumpTimers() {
    try {
      while (!this.loader.stopped) {
        HashMap snapshot = this.loader.snapshot(-787972754);
        Iterator keys = snapshot.keySet().iterator();

        while (keys.hasNext()) {
          SceneKey key = (SceneKey) keys.next();
          if (!key.temporary) {
            TrackPlayer[] players = (TrackPlayer[]) snapshot.get(key);

            for (int index = 0; index < players.length; ++index) {
              TrackPlayer player = players[index];
              player.yieldWhileWaiting((byte) 122);
            }
          }
        }

        LinkNode2.pumpTicks(25L);
      }

    } catch (Exception e) {
      ErrorReporter.report((String) null, e, -1894537711);
    }
  }

  /**
   * Writes the depth of client.stateStack into the intStack slot below the advanced top, adding
   * one when a pending index is set (its computed value is not -1). For example, depth 3 with a
   * pending index gives 4.
   */
  static final void pushCurrentCount(ScriptState state, byte flag) {
    try {
      int count = client.stateStack.depth(-1066301708);
      if (client.pendingIndex * 989304937 != -1) {
        ++count;
      }

      state.intStack[(state.stackTop += 1573196861) * -177921259 - 1] = count;
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "er.ave(" + ')');
    }
  }

  /**
   * Sorts over the full range 0 to names.length - 1; an empty array gives an upper bound of -1.
   */
  public static void sortPairs(String[] names, int[] values, int flag) {
    try {
      SoundPlayer.quickSort(names, values, 0, names.length - 1, -1795881295);
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "er.x(" + ')');
    }
  }

  /**
   * Lowers stackTop, then reads four consecutive ints from the derived index as x, y, z and a
   * duration. The duration is divided by 1000, so 1500 becomes 1.5F. The Bounds point and that
   * duration are passed to TileChecker.sharedCache.moveTo.
   */
  static final void pushVectorAndPlay(ScriptState state, int flag) throws ScriptHandler {
    try {
      state.stackTop -= 1997820148;
      float x = (float) state.intStack[state.stackTop * -177921259];
      float y = (float) state.intStack[-177921259 * state.stackTop + 1];
      float z = (float) state.intStack[state.stackTop * -177921259 + 2];
      float duration = (float) state.intStack[3 + state.stackTop * -177921259] / 1000.0F;
      TileChecker.sharedCache.moveTo(Bounds.of(x, y, z), duration, (byte) 19);
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "er.aoa(" + ')');
    }
  }
}
