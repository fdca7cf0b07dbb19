/*
 * Holds three int constants and static script handlers that read from and write to the ScriptState
 * int stack. The constructor throws, so the class is only used through its static members.
 */
package com.allabex;

public class GameConstants {

   public static final int bufferSize = 131072;
   public static final int timeout = 1700;
   public static final int maxEntries = 40000;

   /**
    * Always throws Error, so no GameConstants object can ever be created.
    */
   GameConstants() throws Throwable {
      throw new Error();
   }

   final static void scriptSetInputFlag(ScriptState c, byte dummy) {
      // A nonzero value taken from the stack becomes 1 and zero becomes 0 before it is stored as
      // the input flag for modeSettingSub46; sprite data is preloaded afterwards.
      CacheManager.settingsStore.setInputFlag(CacheManager.settingsStore.modeSettingSub46, c.intStack[(c.intStackSize -= 1573196861) * -177921259] != 0?1:0, -2043696983);
      SpriteBatchShader.preloadSpriteData((byte)51);
   }

   static NetworkType[] getNetworkTypes(byte dummy) {
      // A new array is built on each call, so a caller that changes it does not affect later
      // callers.
      return new NetworkType[]{NetworkType.VALUE_0, NetworkType.VALUE_1, NetworkType.VALUE_2, NetworkType.VALUE_3, NetworkType.VALUE_4, NetworkType.VALUE_5, NetworkType.VALUE_6, NetworkType.VALUE_7, NetworkType.VALUE_8};
   }

   final static void resolveAlias(ScriptState c, byte dummy) {
      int id = c.intStack[(c.intStackSize -= 1573196861) * -177921259];
      ObjectDefinition definition = (ObjectDefinition)ClientApplet.definitionCache.getEntry(id, (byte)80);
      // The head model id replaces the original id only when headModelAltId is unset (-1) and
      // headModelId is non-negative; otherwise the id read from the stack is pushed back
      // unchanged.
      if(-1 == -2089458759 * definition.headModelAltId && 1501729741 * definition.headModelId >= 0) {
         c.intStack[(c.intStackSize += 1573196861) * -177921259 - 1] = definition.headModelId * 1501729741;
      } else {
         c.intStack[(c.intStackSize += 1573196861) * -177921259 - 1] = id;
      }

   }
}
