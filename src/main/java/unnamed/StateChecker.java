/*
 * Collects static client routines: a credentials login, script handlers that pop or push the int
 * stack, number formatting, clearing of timestamp tables and a sync check. INSTANCE and SINGLETON
 * are two distinct objects, so they are not equal by reference.
 */
package unnamed;

public class StateChecker {
   public static final StateChecker INSTANCE = new StateChecker();
   public static final StateChecker SINGLETON = new StateChecker();
   public static SpawnParams spawnParams;
   static boolean loginWithCredentials(String username, String password, short unused) {
      try {
         ClientException.errorCount = 1752311322;
         // The session is switched to the default before the login call, so the login runs with
         // it.
         ClientConfig.session = client.defaultSession;
         return PacketUtil.initLogin(false, false, username, password, -1L);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mr.w(" + ')');
      }
   }

   StateChecker() {
      try {
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mr.<init>(" + ')');
      }
   }

   static final void setFlagFromStack(ScriptState state, int unused) {
      try {
         // suppressDraw becomes true only for exactly 1; values such as 0, 2 or -1 all clear it.
         GameState.suppressDraw = state.intStack[(state.intStackSize -= 1573196861) * -177921259] == 1;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mr.akg(" + ')');
      }
   }

   static final void pushZero(ScriptState state, int unused) {
      try {
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mr.ayj(" + ')');
      }
   }

   public static String formatNumber(int value, boolean includeSign, byte unused) {
      try {
         // The radix path is taken only when a sign is requested for a non-negative value;
         // negatives always go through Integer.toString, e.g. -5 gives "-5" either way.
         return includeSign && value >= 0 ? SkillType2.toRadixString(value, 10, includeSign, 722162125) : Integer.toString(value);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mr.j(" + ')');
      }
   }

   public static final void resetBuffers(int unused) {
      try {
         // The worker is reset before both 32-entry timestamp arrays are zeroed.
         PollTask.worker.reset((byte)-114);

         int i;
         for(i = 0; i < 32; ++i) {
            NetworkState.primaryTimestamps[i] = 0L;
         }

         for(i = 0; i < 32; ++i) {
            NetworkState.secondaryTimestamps[i] = 0L;
         }

         ValueHelpers.instanceCount = 0;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mr.ae(" + ')');
      }
   }

   static final void checkSync(byte unused) {
      try {
         BucketTable.updateCurrentSession(Dimensions.renderer, (byte)-21);
         // A resync happens only when the expected and total counts disagree, and only after the
         // session update.
         if (client.expectedCount * 123379715 != -1910964083 * PseudoRandomGenerator.totalCount) {
            World.resync(-1019278337);
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mr.gg(" + ')');
      }
   }

   static final void runGoto(ScriptState state, byte unused) {
      try {
         // Same slot choice as in Benchmark: secondary while secondaryActive is set, otherwise
         // primary.
         InterfaceSlot slot = state.secondaryActive ? state.secondarySlot : state.primarySlot;
         PollTask.applyFlagAndRefresh(slot.component, slot.parent, state, 28153554);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mr.go(" + ')');
      }
   }
}
