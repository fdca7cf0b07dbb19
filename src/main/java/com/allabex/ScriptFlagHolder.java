/*
 * Keeps two shared ScriptFlagHolder instances, with static helpers for starting a login, small
 * script-stack operations, number formatting and resetting timing arrays.
 */
package com.allabex;

public class ScriptFlagHolder {

	public static ScriptFlagHolder primary;
	public static ScriptFlagHolder secondary = new ScriptFlagHolder();
	public static  GameClock clock;

   static {
      primary = new ScriptFlagHolder();
   }

   ScriptFlagHolder() {
   }

   static boolean tryLogin(String password, String decodedPassword, short dummy) {
      // The error count and the login session are set before setLoginDetails runs. The result is
      // whatever setLoginDetails returns.
      ClientException.errorCount = 1752311322;
      PendingRequest.loginSession = client.loginSession;
      return LoginUtils.setLoginDetails(false, false, password, decodedPassword, -1L);
   }

   final static void scriptSetFlag(ScriptState c, int dummy) {
      // Only an exact 1 sets entityLayerHidden; any other value, such as 0 or 2, clears it.
      WorldMapRenderer.entityLayerHidden = c.intStack[(c.intStackSize -= 1573196861) * -177921259] == 1;
   }

   final static void scriptPushZero(ScriptState c, int dummy) {
      c.intStack[(c.intStackSize += 1573196861) * -177921259 - 1] = 0;
   }

   public static String formatNumber(int value, boolean grouped, byte dummy) {
      // Grouping applies only to non-negative values. For example, -1500 gives "-1500" through
      // Integer.toString even when grouped is true.
      return grouped && value >= 0?StringUtils2.toRadixString(value, 10, grouped):Integer.toString(value);
   }

   public static final void resetState(int dummy) {
      PollTask.worker.resetBaseline((byte)-114);

      // Clears the first 32 frame timestamps and then the first 32 cycle timestamps, after the
      // worker baseline is reset.
      for(int index = 0; index < 32; ++index) {
         ClientConstants.frameTimestamps[index] = 0L;
      }

      for(int index = 0; index < 32; ++index) {
         ClientConstants.cycleTimestamps[index] = 0L;
      }

      ByteDecoder.counter = 0;
   }

   static final void refreshLayout(byte dummy) {
      NodeTable.updateSelection(Renderer.renderContext, (byte)-21);
      // The collision map is rebuilt only when the selected index differs from the instance count.
      if(client.selectedIndex * 123379715 != -1910964083 * WordRandom.instanceCount) {
         CollisionMap.rebuild(-1019278337);
      }

   }

   final static void scriptCheckClick(ScriptState c, byte dummy) {
      // useSecondary picks which bounds supply the component and parameter set passed on.
      Bounds bounds = c.useSecondary?c.secondaryBounds:c.primaryBounds;
      PollTask.applyFlagAndRefresh(bounds.component, bounds.paramSet, c, 28153554);
   }

}
